/*
 * Stand-in for Glide's builder, under the short name that the app calls; g is its decode format.
 * Nothing in the app uses Glide; this only lets GlideConfiguration compile.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    public DecodeFormat g;
}
