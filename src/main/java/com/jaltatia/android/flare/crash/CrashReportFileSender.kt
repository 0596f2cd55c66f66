package com.jaltatia.android.flare.crash

import android.content.Context
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import org.acra.ReportField
import org.acra.collector.CrashReportData
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderException

/**
 * Sends crash reports to the file system.
 * @param manager Crash Report Manager
 */
class CrashReportFileSender @Inject constructor(private val manager: CrashReportManager) : ReportSender {

    private val log: Logger = LoggerFactory.getLogger(CrashReportFileSender::class.java)

    private val reportsDir: File
        get() = manager.uiCrashReportDirectory

    private val listeners = CopyOnWriteArraySet<CrashReportSenderListener>()

    fun registerCrashReportSenderListener(listener: CrashReportSenderListener) {
        listeners.add(listener)
    }

    /**
     * Send a crash report.  If not a user-intended report (no 'Report requested by developer' stack trace start)
     * then oldest crash reports will be pruned to maintain the maximum number of crash reports.
     * @param context Context, required by interface.
     * @param errorContent  Crash report data.
     * @throws ReportSenderException Problem sending report.
     */
    @Throws(ReportSenderException::class)
    override fun send(context: Context?, errorContent: CrashReportData) {
        val reportFilename = errorContent.getProperty(ReportField.REPORT_ID)
        log.warn("Saving crash report for ID {}", reportFilename)

        if (errorContent.isDesignerTriggered) {
            // Save user-intended report to collected data directory.
            val collectedDataFile = manager.collectedDataFile
            saveReportToFile(collectedDataFile, errorContent, true)
        } else {
            val now = Date()
            val reportFile = getReportFilename(now, reportFilename)
            saveReportToFile(reportFile, errorContent, false)

            // If not a report intended by the user, cleanup older reports to maintain maximum report count.
            manager.pruneCrashReportDirectories()
        }

        // Archive automatic configuration files.
        manager.archiveAutoConfigFiles()

        // Release synchronized access to report.
        manager.releaseReportSync()

        // Notify listeners that we saved a report.
        notifyReportSent()
    }

    private fun notifyReportSent() {
        log.debug("Notify listeners report was sent.")
        for (listener in listeners) {
            listener.onReportSent()
        }
    }

    /**
     * Save report to properties file.
     * @param file Report file.
     * @param report  Report data.
     * @param overwrite Overwrite the file if it exists.
     * @throws ReportSenderException Problem saving report.
     */
    @Throws(ReportSenderException::class)
    fun saveReportToFile(file: File, report: CrashReportData, overwrite: Boolean) {
        val filename = file.absolutePath
        if (file.exists() && !overwrite) {
            throw ReportSenderException("File exists $filename", null)
        }

        val properties = report.asProperties
        log.debug("Writing crash report to file {}", filename)
        var stream: OutputStream? = null
        try {
            stream = FileOutputStream(file)
            properties.storeToXML(stream, null)
        } catch (e: FileNotFoundException) {
            log.error("File not found {}: {}", filename, e.message)
            throw ReportSenderException("File not found $filename", e)
        } catch (e: IOException) {
            log.error("Store to file failed for {}: {}", filename, e.message)
            throw ReportSenderException("Store to file failed for $filename", e)
        } finally {
            stream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    log.warn("Error closing file {}: {}", filename, e.message)
                }
            }
        }
    }

    /**
     * @return A file named for this crash report, timestamp first.
     */
    fun getReportFilename(timestamp: Date, reportID: String): File {
        val reportFilename = "crash_" + formatTimestamp(timestamp) + '_' + reportID + ".xml"
        return File(reportsDir, reportFilename)
    }

}
