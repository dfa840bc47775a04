/*
 * Builds log records stamped with the stored SDK version, brand name and device id and the current
 * flow's trace id, and keeps them in a queue that is mirrored to storage. serverLog creates a Log
 * and queues it; with send set it also calls flushLogQueue, which takes a snapshot of the queue,
 * removes it, and posts one LogEvent per device id through sendLogs. A group whose post fails is
 * added back to the queue. printLog only writes to the Android log and never touches the queue.
 */
package com.dortanex.sdk.internal

import android.os.Build
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.dortanex.sdk.Request
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object DortanexLog {

  private val logEventQueue = LogEventQueue()

  private fun flushLogQueue() {
    val gson =
      GsonBuilder()
        .registerTypeAdapter(MutableList::class.java, LogGsonDeserializer())
        .create()

    // toList fixes the set of logs to flush, so logs queued while this runs are not taken out by
    // remove(snapshot); Log is not a data class, so removeAll matches these exact instances.
    val snapshot = logEventQueue.logEvents.toList()
    val jsonLogs = gson
      .toJson(snapshot)

    // The snapshot goes through JSON and back using the registered list deserializer; the logs
    // grouped and sent below come from this result, not from the queued objects.
    val deserializedLogList = gson.fromJson(
      jsonLogs,
      MutableList::class.java
    ) as MutableList<Log>

    // The snapshot's logs are removed from the queue before sending; a group whose post fails is put back by its error
    // listener and goes out on a later flush.
    logEventQueue.remove(snapshot)

    if (deserializedLogList.isEmpty()) return

    // Groups keep queue order, e.g. logs for devices A, B, A give two events: A with two logs and
    // B with one.
    val logsGroupedByDeviceId = mutableMapOf<String, MutableList<Log>>()
    deserializedLogList.forEach {
      logsGroupedByDeviceId.getOrPut(it.deviceId) { mutableListOf() }
        .add(it)
    }

    logsGroupedByDeviceId.entries.forEach {
      // A group always has at least one log, because getOrPut only creates a list right before
      // adding to it; the first log's brandName becomes the customerId.
      val logEvent = LogEvent(
        customerId = it.value.first().brandName,
        deviceId = it.value.first().deviceId,
        sdkVersion = it.value.first().zdkVersion,
        logs = it.value,
      )
      sendLogs(logEvent)
        .withErrorListener { _ -> logEventQueue.addAll(it.value); false}
        .withSuccessListener { false }
    }
  }

  /**
   * Used only when serializing in sendLogs, so each nested Log omits the three fields that its
   * LogEvent already carries.
   */
  private var strategy = object : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
      return false
    }

    override fun shouldSkipField(field: FieldAttributes): Boolean {
      // These values are carried once by the enclosing LogEvent
      return field.declaringClass == Log::class.java && field.name in listOf("brandName", "zdkVersion", "deviceId")
    }

  }

  @JvmStatic
  @JvmOverloads
  fun printLog(
    className: String?,
    level: LogLevel,
    message: String,
    error: Throwable? = null
  ) {
    // The level only appears in the text: with no error the line is always written at debug
    // priority, and with an error at error priority with the throwable attached.
    if (error == null) {
      android.util.Log.d(className,
        "Flow: ${FlowContext.flowContext.name} Level: ${level.name} Message: $message".trim()
      )
    } else {
      android.util.Log.e(
        className, (
          "Flow: ${FlowContext.flowContext.name} Level: ${level.name} Message: $message"
          ).trim(),
        error
      )
    }
  }

  private fun queueLogEvent(log: Log) {
    logEventQueue.add(log)
  }

  private fun sendLogs(logEvent: LogEvent): Request<Void?> {
    return Request.enqueue(callable = {
      val gson = GsonBuilder()
        .registerTypeAdapter(String::class.java, EmptyStringSerializer())
        .addSerializationExclusionStrategy(strategy)
        .create()

      val json = gson.toJsonTree(logEvent)

      NetworkHelper.getInstance()
        .withTransaction(Transaction.Type.LOG_THIRD_PARTY_UNLOCK)
        .post(
          "/v3/proxy/logz/logs",
          json,
          Void::class.java
        )
      null
    })
  }

  /**
   * Synchronized on the object, so concurrent calls, including the flush they may trigger, run one
   * at a time.
   */
  @JvmStatic
  @Synchronized
  fun serverLog(
    className: String?,
    level: LogLevel,
    message: String,
    error: Throwable? = null,
    send: Boolean = false
  ) {

    // With no error, or an error without a message, the text gets a trailing space, e.g. "timeout
    // ".
    val messageWithError = "$message ${error?.message?:""}"

    val log = Log(
      zdkVersion = HelperLocator.storage().get("zdk_version", String::class.java)?: "UNDEFINED",
      brandName = HelperLocator.storage().get("brand_name", String::class.java)?: "UNDEFINED",
      deviceId = HelperLocator.storage().get("device_id", String::class.java)?: "UNDEFINED",
      level = level.name,
      traceId = FlowContext.traceId,
      `class` = className,
      thread = Thread.currentThread().name,
      message = messageWithError,
      stackTrace = when (level) {
        LogLevel.TRACE,
        LogLevel.ERROR -> {
          // Only TRACE and ERROR get a stack trace; without an error it falls back to the calling
          // thread's current stack.
          error?.stackTrace?.joinToString("\n") ?: Thread.currentThread().stackTrace.joinToString("\n")
        }
        else -> null
      },
    )

    queueLogEvent(log)

    if (send) {
      flushLogQueue()
    }
  }

  class LogEventQueue {
    private var isInitialized = false
    private lateinit var log: ConcurrentLinkedQueue<Log>
    private val syncLock = Any()

    /**
     * On first access the persisted queue is loaded from storage, or an empty queue is used if
     * none is stored.
     */
    val logEvents: ConcurrentLinkedQueue<Log>
      get() {
        if (!isInitialized) {
          synchronized(syncLock) {
            log = HelperLocator.storage().get(
              "com.dortanex.sdk.internal.LogEvent",
              ConcurrentLinkedQueue<Log>().javaClass) ?: ConcurrentLinkedQueue()
          }
          isInitialized = true
        }
        return log
      }

    fun add(log: Log) {
      logEvents.add(log)
      save()
    }

    fun addAll(logs: List<Log>) {
      logEvents.addAll(logs)
      save()
    }

    fun remove(logs: List<Log>) {
      logEvents.removeAll(logs)
      save()
    }

    fun clear() {
      logEvents.clear()
      save()
    }

    /**
     * Runs on the IO dispatcher and writes the whole queue, or deletes the key when it is empty so
     * that no empty entry stays stored. It reads log directly, and each mutator reaches logEvents
     * first, so the queue is loaded before save runs.
     */
    fun save() {
      CoroutineScope(Dispatchers.IO).launch {
        synchronized(syncLock) {
          if (log.isNotEmpty()) {
            HelperLocator.storage().save("com.dortanex.sdk.internal.LogEvent", log)
          } else {
            HelperLocator.storage().delete("com.dortanex.sdk.internal.LogEvent")
          }
        }
      }
    }

  }

  /**
   * One payload per device id; platform and platformVersion default to Android and the OS release.
   */
  data class LogEvent(
    @SerializedName("customerId") val customerId: String,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("platform") val platform: String = "Android",
    @SerializedName("platformVersion") val platformVersion: String = Build.VERSION.RELEASE,
    @SerializedName("sdkVersion") val sdkVersion: String,
    @SerializedName("logs") var logs: List<Log>,
  )

  class Log(
    @SerializedName("zdkVersion") var zdkVersion: String,
    @SerializedName("brandName") var brandName: String,
    @SerializedName("deviceId") var deviceId: String,
    @SerializedName("timestamp") var timestamp: String = Utils.currentTimeStampInUTC("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    @SerializedName("level") var level: String,
    @SerializedName("traceId") var traceId: String?,
    @SerializedName("class") var `class`: String?,
    @SerializedName("thread") var thread: String?,
    @SerializedName("message") var message: String,
    @SerializedName("stackTrace") var stackTrace: String?,
  ) {
    /**
     * Gives a no-argument constructor with empty strings and nulls, which Gson can use when it
     * creates instances.
     */
    constructor() : this("", "", "", "", "", null, null, null, "", null)
  }

  enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
  }
}
