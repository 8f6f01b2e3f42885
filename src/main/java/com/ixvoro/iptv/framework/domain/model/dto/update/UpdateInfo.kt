package com.ixvoro.iptv.framework.domain.model.dto.update

import mb.b_2

/**
 * Each field is tagged with its JSON key via b_2, so renaming a property keeps the wire name. No
 * field has a default or is nullable.
 */
data class UpdateInfo(
    @field:b_2("versionCode")      val versionCode:     Int,
    @field:b_2("versionName")      val versionName:     String,
    @field:b_2("mandatory")        val mandatory:       Boolean,
    @field:b_2("minSdk")           val minSdk:          Int,
    @field:b_2("sizeBytes")        val sizeBytes:       Long,
    @field:b_2("apkUrl")           val apkUrl:          String,
    @field:b_2("sha256")           val sha256:          String,
    @field:b_2("rolloutPercent")   val rolloutPercent:  Int,
    @field:b_2("notes")            val notes:           String,
    @field:b_2("publishedAt")      val publishedAt:     String,
)
