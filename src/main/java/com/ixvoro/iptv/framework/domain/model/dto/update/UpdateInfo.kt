package com.ixvoro.iptv.framework.domain.model.dto.update

import com.google.gson.annotations.SerializedName

/**
 * Each field is tagged with its JSON key via SerializedName, so renaming a property keeps the wire name. No
 * field has a default or is nullable.
 */
data class UpdateInfo(
    @field:SerializedName("versionCode")      val versionCode:     Int,
    @field:SerializedName("versionName")      val versionName:     String,
    @field:SerializedName("mandatory")        val mandatory:       Boolean,
    @field:SerializedName("minSdk")           val minSdk:          Int,
    @field:SerializedName("sizeBytes")        val sizeBytes:       Long,
    @field:SerializedName("apkUrl")           val apkUrl:          String,
    @field:SerializedName("sha256")           val sha256:          String,
    @field:SerializedName("rolloutPercent")   val rolloutPercent:  Int,
    @field:SerializedName("notes")            val notes:           String,
    @field:SerializedName("publishedAt")      val publishedAt:     String,
)
