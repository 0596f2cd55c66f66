package com.jaltatia.android.flare.injection
