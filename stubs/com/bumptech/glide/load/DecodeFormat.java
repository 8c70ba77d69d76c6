/*
 * Stand-in for Glide's decode format. Nothing in the app uses Glide; this only lets
 * GlideConfiguration compile.
 */
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888
}
