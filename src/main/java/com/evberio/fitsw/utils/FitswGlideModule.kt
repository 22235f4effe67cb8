package com.evberio.fitsw.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** Makes Glide's annotation processor generate GlideApp and GlideRequest in this package. */
@GlideModule
class FitswGlideModule : AppGlideModule()
