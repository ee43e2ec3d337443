/*
 * Hands out one shared reporter: the first call creates a MaxMeLogReporterImpl, and every later
 * call returns that same instance.
 */
package com.synevel.liblogreporter.maxme

object MaxMELogReporterAgent {
    private var sMaxMEAgent: IMaxMeLogReporter? = null

    @JvmStatic
    fun getMaxMELogAgent(): IMaxMeLogReporter {
        if (sMaxMEAgent == null) {
            sMaxMEAgent = MaxMeLogReporterImpl()
        }
        return sMaxMEAgent!!
    }
}
