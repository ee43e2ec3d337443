/*
 * Shared log tag; JvmName sets the Java-facing class name.
 */
@file:JvmName("LogReporterAgentKt")

package com.synevel.liblogreporter.base

const val LOG_TAG = "LogReporterAgent"
