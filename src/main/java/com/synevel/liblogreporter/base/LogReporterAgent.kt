/*
 * Lazily builds one LogReporterImpl on the first call and returns that same instance afterwards.
 */
package com.synevel.liblogreporter.base

object LogReporterAgent {
    private var sSundayAgent: ILogReporter? = null
    @JvmStatic
    fun getLogAgent(): ILogReporter {
        if (sSundayAgent == null) sSundayAgent = LogReporterImpl()
        return sSundayAgent!!
    }
}
