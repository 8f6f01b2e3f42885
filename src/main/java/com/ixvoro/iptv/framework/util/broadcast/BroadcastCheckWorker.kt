/*
 * Runs as a background WorkManager job that fetches the messages reported by getUnshownMessages
 * and turns each one into a broadcast inside the app. doWork gets the shared manager from
 * BroadcastManagerHolder, reads the list and passes each message to sendMessageBroadcast, which
 * packs its fields into intent extras. Any exception during the check makes WorkManager retry the
 * job instead of reporting success.
 */
package com.ixvoro.iptv.framework.util.broadcast

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO
import logging.AppLogger

/**
 * WorkManager Worker, который проверяет наличие новых фоновых сообщений
 * и отправляет по ним broadcast внутри приложения
 */
class BroadcastCheckWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        AppLogger.logEvent("BroadcastCheckWorker: Starting broadcast check...", "/internal/message", "INTERNAL")

        return try {
            val broadcastManager = BroadcastManagerHolder.getInstance(applicationContext)
            val unshownMessages = broadcastManager.getUnshownMessages()

            // An empty list sends nothing, and the run still ends as a success.
            if (unshownMessages.isNotEmpty()) {
                AppLogger.log("BroadcastCheckWorker: Found ${unshownMessages.size} new messages")

                // Отправляем broadcast для каждого сообщения
                unshownMessages.forEach { message ->
                    sendMessageBroadcast(message)
                }
            } else {
                AppLogger.logEvent("BroadcastCheckWorker: No new messages", "/internal/message", "INTERNAL")
            }

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            AppLogger.log("BroadcastCheckWorker: Error checking messages - ${e.message}")
            // Retry asks WorkManager to run the job again later, so a failed check is not dropped.
            ListenableWorker.Result.retry()
        }
    }

    /**
     * Отправляет broadcast, ограниченный пакетом приложения, с данными сообщения
     */
    fun sendMessageBroadcast(message: BroadcastMessageDTO) {
        AppLogger.log("BroadcastCheckWorker: Sending broadcast for message: ${message.id}")

        val intent = Intent("com.ixvoro.iptv.NEW_BROADCAST_MESSAGE").apply {
            // Limiting the intent to this package means only receivers in this app get the message
            // text.
            setPackage(applicationContext.packageName)
            putExtra("message_id", message.id)
            putExtra("message_title", message.title)
            putExtra("message_text", message.message)
            // Type and priority are sent as enum constant names, so receivers must map these
            // strings back to the enums.
            putExtra("message_type", message.type.name)
            putExtra("message_priority", message.priority.name)
        }

        applicationContext.sendBroadcast(intent)
    }
}
