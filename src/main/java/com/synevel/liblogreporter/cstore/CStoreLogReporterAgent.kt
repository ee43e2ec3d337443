/*
 * Creates one CStoreLogReporterImpl on the first request and returns that same instance on every
 * later call.
 */
package com.synevel.liblogreporter.cstore

object CStoreLogReporterAgent {
    @JvmStatic
    private var sCStoreAgent: ICStoreLogReporter? = null

    @JvmStatic
    fun getCStoreLogAgent(): ICStoreLogReporter {
        if (sCStoreAgent == null) {
            sCStoreAgent = CStoreLogReporterImpl()
        }
        return sCStoreAgent!!
    }
}
