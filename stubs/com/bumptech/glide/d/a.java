/*
 * Stand-in for Glide's module interface, under the short name that the app calls. Nothing in the
 * app uses Glide; this only lets GlideConfiguration compile.
 */
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a {
    void a(f_2 builder);
}
