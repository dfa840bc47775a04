package com.dortanex.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.E
import kotlin.math.abs
import kotlin.math.log
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * An interactive user interface for capturing digital signatures on Android devices.
 * Use instances of this class to receive and interpret touch gestures.
 */
class SigningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(
    context,
    attrs,
    defStyleAttr,
) {

    // MARK: Width of the signing view on the device's screen.
    var mScrWidth = 0

    // MARK: Height of the signing view on the device's screen.
    var mScrHeight = 0

  /**
   * Defines a listener that will be called when a user draws on the signature view.
   * This listener provides the signing view as an argument.
   *
   * @property signingView The signature view where the user draws.
   */
  var onEditListener: (signingView: SigningView) -> Unit = {}

  /**
   * Defines a listener that will be called when the signature view is cleared.
   * This listener provides the signing view as an argument.
   *
   * @property signingView The signature view that is being cleared.
   */
  var onClearListener: (signingView: SigningView) -> Unit = {}

  /**
   * The placeholder lines that are drawn in the signature view.
   *
   * @return An array of <code>Pair<Path, Paint></code> representing the default placeholder lines.
   */
  private var placeholderLines: Array<Pair<Path, Paint>> = getDefaultPlaceholderLines()

  /**
   * The lines that have been drawn by the user.
   * @return A list of <code>Pair<Path, Paint></code> representing the user-drawn signature lines.
   */
  private val signatureLines: MutableList<Pair<Path, Paint>> = mutableListOf()

  /**
   * The line currently being drawn by user interaction with the signature view.
   * @return A <code>Pair<Path, Paint></code> representing the current line being drawn.
   */
  private var currentLine: Pair<Path, Paint> = getDefaultCurrentLine()

  /**
   * The last point tracked by user interaction.
   * @return The <code>PointF</code> representing the last point or an empty point if there is no last point.
   */
  private var currentPoint: PointF = PointF()

  /**
   * The second-to-last point tracked by user interaction.
   *
   * @return The <code>PointF</code> representing the second-to-last point.
   */
  private var previousPoint1: PointF = PointF()

  /**
   * The third-to-last point tracked by user interaction.
   *
   * @return The <code>PointF</code> representing the third-to-last point.
   */
  private var previousPoint2: PointF = PointF()

    // MARK: Timestamp of the last touch event, used to calculate velocity.
    private var previousTouchTime: Long = 0

  /**
   * The minimum pressure for use with calculations for height/width of a line stroke.
   *
   * @return The minimum pressure value.
   */
  private var minPressure: Float = 0f

  /**
   * The maximum pressure for use with calculations for height/width of a line stroke.
   * The initial value is set to 1.0.
   *
   * @return The maximum pressure value.
   */
  private var maxPressure: Float = 1.0f

  /**
   * The font for use with the rendering of the placeholder text. Default is
   *  [Typeface.DEFAULT].
   *
   * @return The typeface for the placeholder text.
   */
  private var placeholderFont: Typeface = Typeface.DEFAULT

  /**
   * The color to use for rendering the placeholder text. Default is 0xFFCCCCCC (light gray).
   *
   * @return The color value for the placeholder text.
   */
  private var placeholderColor: Int = DEFAULT_PLACEHOLDER_COLOR

  /**
   * The text for the placeholder. Default is "Sign Here".
   */
  private var placeholderText: String = DEFAULT_PLACEHOLDER_TEXT

  /**
   * The base line width for drawing a line. Default is 1.0.
   *
   * @return The base line width.
   */
  private var lineWidth: Float = DEFAULT_LINE_WIDTH

  /**
   * The line width variation for affecting the pressure dependent line width. This will be
   * added to the lineWidth when a stroke reaches the maximum pressure. The initial value
   *  is set to 3.0.
   * @return The line width variation value.
   */
  private var lineWidthVariation: Float = DEFAULT_LINE_WIDTH_VARIATION

  /**
   * The color to use for drawing. Default is 0xFF000000 (black).
   *
   * @return The color value for drawing lines.
   */
  private var lineColor: Int = DEFAULT_LINE_COLOR

  init {
    // Keep an existing color background, otherwise fall back to white.
    setBackgroundColor((background as? ColorDrawable)?.color ?: DEFAULT_BACKGROUND_COLOR)
  }

  /**
   * Commits the current signature line to the list of signature lines.
   *
   * It also calls the onEditListener to notify that editing has occurred.
   */
  private fun commitCurrentLine() {
    signatureLines.add(currentLine)
    onEditListener(this)
  }

  /**
   * Creates a default line from the default current path and paint.
   *
   * @return The default current line.
   */
  private fun getDefaultCurrentLine(): Pair<Path, Paint> {
    val path = getDefaultCurrentPath()
    val paint = getDefaultCurrentPaint()
    return Pair(path, paint)
  }

  /**
   * Creates a default paint for the current signature line with round cap, round join,
   * and stroke style.
   *
   * @return The default paint for the current line.
   */
  private fun getDefaultCurrentPaint(): Paint {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = lineColor
    paint.isAntiAlias = true
    paint.style = Paint.Style.STROKE
    paint.strokeJoin = Paint.Join.ROUND
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeWidth = lineWidth
    return paint
  }

  /**
   * Creates a default path for the current signature line.
   *
   * @return The default path for the current line.
   */
  private fun getDefaultCurrentPath(): Path {
    val path = Path()
    path.reset()
    return path
  }

  /**
   * Creates a default placeholder line at 80% height of the view bounds.
   *
   * @return The default placeholder lines.
   */
  private fun getDefaultPlaceholderLines(): Array<Pair<Path, Paint>> {
    // Runs from a field initializer while width and height are still 0, so this first line has
    // zero length; onSizeChanged rebuilds it once the view has a size.
    val path = getDefaultPlaceholderPath()
    val paint = getDefaultPlaceholderPaint()
    val startX = paddingLeft.toFloat()
    val endX = width.toFloat() - paddingRight.toFloat()
    // The guide sits at 80% of the full height with no vertical padding applied, e.g. a 500 px
    // tall view puts it at y = 400.
    val y = height * 0.8F
    path.moveTo(startX, y)
    path.lineTo(endX, y)
    return arrayOf(Pair(path, paint))
  }

  /**
   * Creates a default paint for the placeholder lines with round cap, round join,
   * and stroke style.
   *
   * @return The default paint for the placeholder lines.
   */
  private fun getDefaultPlaceholderPaint(): Paint {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = placeholderColor
    paint.isAntiAlias = true
    paint.style = Paint.Style.STROKE
    // The guide is dashed: 8 px drawn, then 8 px skipped.
    paint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
    paint.strokeJoin = Paint.Join.ROUND
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeWidth = 1f
    return paint
  }

  /**
   * Creates a default path for the placeholder lines.
   *
   * @return The default path for the placeholder lines.
   */
  private fun getDefaultPlaceholderPath(): Path {
    val path = Path()
    path.reset()
    return path
  }

  /**
   * Creates a default paint for the placeholder text with anti-aliasing and
   * the specified font and size.
   *
   * @return The default paint for the placeholder text.
   */
  private fun getDefaultPlaceholderTextPaint(): Paint {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = placeholderColor
    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL
    paint.typeface = placeholderFont
    // Converts 42 sp to pixels using density and font scale, e.g. density 2 with font scale 1
    // gives 84 px.
    paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_PLACEHOLDER_TEXT_SIZE, resources.displayMetrics)
    return paint
  }

  /**
   * Calculates the midpoint between two points.
   *
   * @return The midpoint of the two points.
   */
  private fun midPointF(p1: PointF, p2: PointF): PointF {
    return PointF((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f)
  }

  /**
   * Starts a new line at the touch point.
   *
   * @param event The MotionEvent containing the touch information.
   */
  private fun touchesBegan(event: MotionEvent) {
    // Each stroke starts with a fresh path, and all three tracked points sit on the touch so the
    // first curve uses no points from an earlier stroke.
    currentLine = getDefaultCurrentLine()
    previousPoint1 = PointF(event.x, event.y)
    previousPoint2 = PointF(event.x, event.y)
    currentPoint = PointF(event.x, event.y)
    minPressure = 0f
    maxPressure = 1f
    previousTouchTime = event.eventTime

    val d = lineWidth
    val sPoint = currentPoint
    currentLine.first.moveTo(sPoint.x, sPoint.y)
    val ePoint = currentPoint
    // Draws a short mark lineWidth tall at the touch point, so a tap with no movement still leaves
    // a visible dot.
    currentLine.first.quadTo(ePoint.x, ePoint.y, ePoint.x, ePoint.y - d)

    touchesMoved(event)
  }


  /**
   * Finalizes the current line when the touch event ends.
   */
  private fun touchesEnded() {
    commitCurrentLine()
  }

  /**
   * Adds touches to the current line as the touch event moves.
   *
   * @param event The MotionEvent containing the touch information.
   */
  private fun touchesMoved(event: MotionEvent) {
    // A segment's width moves at most 0.25 px per accepted move, and moves shorter than 5 px are
    // ignored.
    val pressureChangeLimitPerUnit = 0.25f
    val distanceFilter = 5f
    var mid2: PointF

    // Squared distances avoid a square root. An offset of (3, 4) is exactly 5 px, so it is not
    // filtered.
    if ((event.x - currentPoint.x).pow(2) + (event.y - currentPoint.y).pow(2) < distanceFilter.pow(2)) {
      return
    }

    val force: Float
    if (event.pressure > 0) {
      force = event.pressure
    } else {
      // Without pressure data, derive it from the stroke velocity.
      val eventDelta = max(0L, event.eventTime - previousTouchTime)
      val velocity = sqrt(((event.x - currentPoint.x).pow(2) + (event.y - currentPoint.y).pow(2)).toDouble()) / eventDelta
      // Natural log of pixels per millisecond. 1 px/ms gives 0 and so force 1. About 2.72 px/ms
      // gives force 0. Slower strokes clamp to the maximum width and faster ones to the minimum.
      val normalizedVelocity = log(velocity, E)

      force = maxPressure - normalizedVelocity.toFloat()
      previousTouchTime = event.eventTime
    }

    val pressure = min(maxPressure, max(minPressure, force))
    var lineWidth = currentLine.second.strokeWidth
    // With the bounds reset to 0 and 1 on each stroke, the divisor is 1 and the width runs from 1
    // to 4, e.g. pressure 0.5 gives 2.5.
    val expectedLineWidth = this.lineWidth.plus(lineWidthVariation * (pressure - minPressure) / (maxPressure - minPressure))

    // A Path is drawn with one Paint, so a width change ends the segment and starts a new one. A
    // gap from 1 to 2.5 steps only to 1.25, which makes width changes gradual along the stroke.
    if (abs(lineWidth - expectedLineWidth) >= pressureChangeLimitPerUnit) {
      if (expectedLineWidth > lineWidth) lineWidth += pressureChangeLimitPerUnit
      else {
        if (expectedLineWidth < lineWidth) lineWidth -= pressureChangeLimitPerUnit
      }

      // Each width step commits a segment and fires onEditListener, so the listener can run
      // several times within one stroke.
      commitCurrentLine()

      currentLine = getDefaultCurrentLine()
      currentLine.second.strokeWidth = lineWidth
      // This midpoint is where the previous quadTo ended, so the new segment joins the old one
      // without a gap.
      mid2 = midPointF(currentPoint, previousPoint1)
      currentLine.first.moveTo(mid2.x, mid2.y)
    }

    // Shift the history before reading the new point; the curve below depends on previousPoint1
    // being the prior touch.
    previousPoint2 = previousPoint1
    previousPoint1 = currentPoint
    currentPoint = PointF(event.x, event.y)

    mid2 = midPointF(currentPoint, previousPoint1)
    // Using the previous touch as the control point and the midpoint as the end keeps consecutive
    // curves meeting at midpoints. This gives a smooth line instead of straight corners.
    currentLine.first.quadTo(previousPoint1.x, previousPoint1.y, mid2.x, mid2.y)

    invalidate()

  }

  /**
   * Clears the current line and all existing lines from the signature view.
   * Notifies the onClearListener that the signature view has been cleared.
   */
  fun clear() {
    signatureLines.clear()
    currentLine = getDefaultCurrentLine()
    // The listener runs after the reset, so it sees signatureExists as false.
    onClearListener(this)
    invalidate()
  }

  /**
   * Returns a bitmap image of the lines drawn in the signature view.
   *
   * If the view has not been drawn with a size yet, [null] will be returned.
   *
   * @return a bitmap image of the lines drawn in the signature view or [null] if the view has no size.
   * ```kotlin
   * val signatureBitmap: Bitmap? = signingView.signatureBitmap
   * ```
   */
  val signatureBitmap: Bitmap?
    get() {
      // mScrWidth and mScrHeight are only set in onDraw, so this returns null until the view has
      // been drawn once.
      if (mScrWidth <= 0
          || mScrHeight <= 0) {
        return null
      }

      // The bitmap starts transparent and gets only the stroke paths; the background colour and
      // placeholder guide are not included.
      val bitmap = Bitmap.createBitmap(mScrWidth, mScrHeight, Bitmap.Config.ARGB_8888)
      val canvas = android.graphics.Canvas(bitmap)
      for (line in signatureLines) {
        canvas.drawPath(line.first, line.second)
      }
      // Includes the stroke still in progress.
      canvas.drawPath(currentLine.first, currentLine.second)

      return bitmap
    }


  /**
   * Determines whether a signature currently exists on the signature view.
   *
   * @return Returns [true] if at least one line has been drawn, otherwise [false].
   */
  val signatureExists: Boolean
    get() {
      // Counts committed segments only. A stroke that has not yet ended or changed width does not
      // count.
      return signatureLines.size > 0
    }

  /**
   * Draws the placeholder lines and the signature lines onto the signature view canvas.
   *
   * @param canvas - The canvas to draw on.
   */
  override fun onDraw(canvas: android.graphics.Canvas) {
    super.onDraw(canvas)
    // Remembers the drawn size for signatureBitmap.
    mScrWidth = canvas.width
    mScrHeight = canvas.height
    //draw the placeholder lines
    val placeholderLines = placeholderLines
    for (line in placeholderLines) {
      canvas.drawPath(line.first, line.second)
    }

    if (!signatureExists) {
      // no placeholder text is drawn
    }

    for (line in signatureLines) {
      canvas.drawPath(line.first, line.second)
    }
    // The in-progress line is drawn last so it appears above committed lines.
    canvas.drawPath(currentLine.first, currentLine.second)

  }

  public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Rebuilds the guide for the new size, since the first one was built at zero size.
    placeholderLines = getDefaultPlaceholderLines()
  }

  /**
   * Handles touch events to draw lines on the signature view.
   *
   * @param event The motion event or null.
   * @return true if the event is handled, false otherwise.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event == null) {
      return false
    }

    // Only the first pointer's coordinates are used; other masked actions, such as extra pointers,
    // fall through without drawing.
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> touchesBegan(event)
      MotionEvent.ACTION_MOVE -> touchesMoved(event)
      MotionEvent.ACTION_UP -> touchesEnded()
      // A cancelled gesture keeps its stroke, just like a lifted finger.
      MotionEvent.ACTION_CANCEL -> touchesEnded()
    }

    invalidate()
    // Returning true for ACTION_DOWN is what makes the view receive the following move and up
    // events.
    return true
  }

  companion object {
    private const val DEFAULT_BACKGROUND_COLOR = 0xFFFFFFFF.toInt()
    private const val DEFAULT_LINE_COLOR = 0xFF000000.toInt()
    private const val DEFAULT_PLACEHOLDER_COLOR = 0xFFCCCCCC.toInt()
    private const val DEFAULT_PLACEHOLDER_TEXT = "Sign Here"
    private const val DEFAULT_POINT_MIN_DISTANCE = 5f
    private const val DEFAULT_LINE_WIDTH = 1f
    private const val DEFAULT_LINE_WIDTH_STEP_VALUE = 0.25f
    private const val DEFAULT_LINE_WIDTH_VARIATION = 3f
    private const val DEFAULT_MAX_PRESSURE_FOR_STROKE_VELOCITY = 1f
    private const val DEFAULT_PLACEHOLDER_LINE_VERTICAL_POSITION = 0.8f
    private const val DEFAULT_PLACEHOLDER_TEXT_SIZE = 42f
  }
}
