package com.BralaVio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * Widget that lets users select four thumb positions on a given numerical range. The range
 * value types can be one of {@link Long}, {@link Double}, {@link Integer}, {@link Float}, {@link
 * Short}, {@link Byte} or {@link BigDecimal}.
 *
 * @param <T> The Number type of the range to be created
 * @see OnRangeSeekBarChangeListener
 */
public class RangeSeekBar<T extends Number> extends ImageView {

  /**
   * An invalid pointer id.
   */
  public static final int INVALID_POINTER_ID = 255;
  /**
   * These are the raw pointer-up action code and the pointer-index mask and shift, used to read
   * the index out of getAction().
   */
  public static final int ACTION_POINTER_UP = 0x6,
      ACTION_POINTER_INDEX_MASK = 0x0000ff00,
      ACTION_POINTER_INDEX_SHIFT = 0x8;
  /**
   * Default color of a {@link RangeSeekBar}, #FF33B5E5.
   */
  public static final int DEFAULT_COLOR = Color.argb(0xFF, 0x33, 0xb5, 0xe5);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Field initializers run after super(context), so getResources() is available while the bitmaps
   * decode.
   */
  private final Bitmap greyThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_grey);
  private final Bitmap greyPressedThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_grey_o);

  private final Bitmap blueThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_blue);
  private final Bitmap bluePressedThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_blue_o);

  private final Bitmap greenThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_green);
  private final Bitmap greenPressedThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_green_o);

  private final Bitmap yellowThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_yellow);
  private final Bitmap yellowPressedThumb = BitmapFactory
      .decodeResource(getResources(), R.drawable.thumb_yellow_o);

  /**
   * All layout and hit-test math uses the pressed grey bitmap's size for every thumb.
   */
  private final float thumbWidth = greyPressedThumb.getWidth();
  private final float thumbHalfHeight = 0.5f * greyPressedThumb.getHeight();
  /**
   * The bar is 30% of half a thumb height; a 40 px thumb gives a 6 px bar.
   */
  private final float lineHeight = 0.3f * thumbHalfHeight;
  private final float thumbSizeInAxis = 0;
  /**
   * The horizontal padding equals one thumb width.
   */
  private final float padding = thumbWidth;
  public int greyVal;
  public int blueVal;
  public int greenVal;
  public int yellowVal;
  private double thumbDistance = 3;
  private final T absoluteMinValue;
  private final T absoluteMaxValue;
  private final double absoluteMinValuePrim;
  private final double absoluteMaxValuePrim;
  private final NumberType numberType;
  private OnRangeSeekBarChangeListener<T> listener;
  private float topOfRect;
  private float bottomOfRect;
  /**
   * The defaults spread the thumbs at 1/8, 3/8, 5/8 and 7/8 in grey, blue, green, yellow order,
   * the order the setters keep.
   */
  private double normalizedGreyValue = 0.125; //1/8th
  private double normalizedGreenValue = 0.625; // 5/8
  private double normalizedBlueValue = 0.375;
  private double normalizedYellowValue = 0.875;
  private Thumb pressedThumb = null;
  private boolean notifyWhileDragging = false;
  private float mDownMotionX;
  private float mDownMotionY;
  private int mActivePointerId = INVALID_POINTER_ID;

  float mTouchProgressOffset;
  private boolean mIsDragging;
  private int mScaledTouchSlop;

  /**
   * Creates a new RangeSeekBar.
   *
   * @param absoluteMinValue The minimum value of the selectable range.
   * @param absoluteMaxValue The maximum value of the selectable range.
   * @throws IllegalArgumentException Will be thrown if min/max value type is not one of {@link
   *                                  Long}, {@link Double}, {@link Integer}, {@link Float}, {@link
   *                                  Short}, {@link Byte} or {@link BigDecimal}.
   */
  public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context)
      throws IllegalArgumentException {
    super(context);
    // Set Focusable Mode
    setFocusable(true);
    setFocusableInTouchMode(true);
    this.absoluteMinValue = absoluteMinValue;
    this.absoluteMaxValue = absoluteMaxValue;
    // A null bound throws NullPointerException here.
    absoluteMinValuePrim = absoluteMinValue.doubleValue();
    absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
    // The number type comes from the minimum only. The maximum and every value produced later are
    // converted to it.
    numberType = NumberType.fromNumber(absoluteMinValue);
    init();
  }

  private final void init() {
    // Touch slop is read once, in pixels scaled for the device.
    mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  public boolean isNotifyWhileDragging() {
    return notifyWhileDragging;
  }

  /**
   * Should the widget notify the listener callback while the user is still dragging a thumb? This
   * will cause lots of onRangeSeekBarValuesChanged trigger calls. If your
   * listener needs to perform
   * long running operations, you might not want to enable this.
   *
   * @param flag Pass false to only notify the listener of new user selected range after they have
   *             stopped dragging
   *             the thumbs. Pass true to notify the listener everytime the
   *             thumb position changes.
   */
  public void setNotifyWhileDragging(boolean flag) {
    this.notifyWhileDragging = flag;
  }

  /**
   * Returns the absolute minimum value of the range that has been set at construction time.
   *
   * @return The absolute minimum value of the range.
   */
  public T getAbsoluteMinValue() {
    return absoluteMinValue;
  }

  /**
   * Returns the absolute maximum value of the range that has been set at construction time.
   *
   * @return The absolute maximum value of the range.
   */
  public T getAbsoluteMaxValue() {
    return absoluteMaxValue;
  }

  /**
   * Returns the currently selected grey value.
   *
   * @return The currently selected grey value.
   */
  public T getSelectedGreyValue() {
    return normalizedToValue(normalizedGreyValue, false);
  }

  /**
   * Returns the currently selected yellow value.
   *
   * @return The currently selected yellow value.
   */
  public T getSelectedYellowValue() {
    return normalizedToValue(normalizedYellowValue, true);
  }

  /**
   * Returns the currently selected green value.
   *
   * @return The currently selected green value.
   */
  public T getSelectedGreenValue() {
    return normalizedToValue(normalizedGreenValue, false);
  }


  /**
   * Returns the currently selected blue value.
   *
   * @return The currently selected blue value.
   */
  public T getSelectedBlueValue() {
    return normalizedToValue(normalizedBlueValue, true);
  }

  /**
   * Sets the currently selected grey value. The widget will be invalidated and redrawn.
   *
   * @param value The Number value to set the Grey value to. Will be clamped to the limits set by
   *              the neighbouring thumbs.
   */
  public void setSelectedGreyValue(T value) {
    // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when
    // normalizing.
    if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
      setNormalizedGreyValue(normalizedGreyValue);
    } else {
      setNormalizedGreyValue(valueToNormalized(value, false));
    }
  }

  /**
   * Sets the currently selected blue value. The widget will be invalidated and redrawn.
   *
   * @param value The Number value to set the Blue value to. Will be clamped to the limits set by
   *              the neighbouring thumbs.
   */
  public void setSelectedBlueValue(T value) {
    // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when
    // normalizing.
    if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
      setNormalizedBlueValue(normalizedBlueValue);
    } else {
      setNormalizedBlueValue(valueToNormalized(value, true));
    }
  }

  /**
   * Sets the currently selected green value. The widget will be invalidated and redrawn.
   *
   * @param value The Number value to set the Green value to. Will be clamped to the limits set by
   *              the neighbouring thumbs.
   */
  public void setSelectedGreenValue(T value) {
    // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when
    // normalizing.
    if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
      setNormalizedGreenValue(normalizedGreenValue);
    } else {
      setNormalizedGreenValue(valueToNormalized(value, false));
    }
  }

  /**
   * Sets the currently selected yellow value. The widget will be invalidated and redrawn.
   *
   * @param value The Number value to set the Yellow value to. Will be clamped to the limits set by
   *              the neighbouring thumbs.
   */
  public void setSelectedYellowValue(T value) {
    // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when
    // normalizing.
    if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
      setNormalizedYellowValue(normalizedYellowValue);
      setNormalizedGreenValue(normalizedGreenValue);
    } else {
      setNormalizedYellowValue(valueToNormalized(value, true));
    }
  }

  public void setThumbPositions(T greyPos, T bluePos, T greenPos, T yellowPos) {

    if ((0 == (absoluteMaxValuePrim - absoluteMinValuePrim))) {

      // With an empty range every value-space limit normalizes to 0, so these calls pull blue,
      // green and grey to 0, while yellow is only clamped to [0, 1]. Each call is clamped against
      // its neighbours as they stand at that moment, so the call order matters.
      setNormalizedYellowValue(normalizedYellowValue);
      setNormalizedGreenValue(normalizedGreenValue);
      setNormalizedBlueValue(normalizedBlueValue);
      setNormalizedGreyValue(normalizedGreyValue);

    } else {

      // The fields are assigned directly, so none of the neighbour limits the setNormalized*
      // methods enforce apply here. The caller must pass positions already in grey, blue, green,
      // yellow order.
      normalizedBlueValue = valueToNormalized(bluePos, true);
      normalizedGreenValue = valueToNormalized(greenPos, false);
      normalizedYellowValue = valueToNormalized(yellowPos, true);
      normalizedGreyValue = valueToNormalized(greyPos, false);

    }
    invalidate();
  }

  /**
   * Registers given listener callback to notify about changed selected values.
   *
   * @param listener The listener to notify about changed selected values.
   */
  public void setOnRangeSeekBarChangeListener(
      OnRangeSeekBarChangeListener<T> listener) {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }

    final int action = event.getAction();
    switch (action & MotionEvent.ACTION_MASK) {

      case MotionEvent.ACTION_DOWN:
        // Remember where the motion event started
        mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        mDownMotionX = event.getX(pointerIndex);
        mDownMotionY = event.getY(pointerIndex);

        // The thumb is chosen once, on ACTION_DOWN. Later moves steer the same thumb until
        // ACTION_UP clears pressedThumb.
        pressedThumb = evalPressedThumb(mDownMotionX, mDownMotionY);

        // Only handle thumb presses.
        if (pressedThumb == null) {
          return super.onTouchEvent(event);
        }

        setPressed(true);
        invalidate();
        onStartTrackingTouch();
        trackTouchEvent(event);
        // Stops a scrolling parent from intercepting the rest of this gesture.
        attemptClaimDrag();

        break;

      case MotionEvent.ACTION_MOVE:
        if (pressedThumb != null) {

          if (mIsDragging) {
            trackTouchEvent(event);
          } else {
            // Scroll to follow the motion event
            final int pIndex = event.findPointerIndex(mActivePointerId);
            final float x = event.getX(pIndex);

            // Only horizontal travel counts toward the slop; vertical motion alone never starts a
            // drag.
            if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
              setPressed(true);
              invalidate();
              onStartTrackingTouch();
              trackTouchEvent(event);
              attemptClaimDrag();
            }
          }

          // Arguments go in grey, green, blue, yellow order, matching g, gr, b, y. This fires on
          // every move of a pressed thumb, even before the slop is crossed.
          if (notifyWhileDragging && listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedGreyValue(), getSelectedGreenValue(),
                getSelectedBlueValue(), getSelectedYellowValue());
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (mIsDragging) {
          trackTouchEvent(event);
          onStopTrackingTouch();
          setPressed(false);
        } else {
          // Touch up when we never crossed the touch slop threshold should
          // be interpreted as a tap-seek to that location.
          onStartTrackingTouch();
          trackTouchEvent(event);
          onStopTrackingTouch();
        }

        pressedThumb = null;
        invalidate();
        // Fires on every ACTION_UP this view handles, whether or not notifyWhileDragging is set.
        if (listener != null) {
          listener.onRangeSeekBarValuesChanged(this, getSelectedGreyValue(), getSelectedGreenValue(),
              getSelectedBlueValue(), getSelectedYellowValue());
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN: {
        final int index = (action & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;
        mDownMotionX = event.getX(index);
        mActivePointerId = event.getPointerId(index);
        invalidate();
        break;
      }
      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(event);
        invalidate();
        break;
      case MotionEvent.ACTION_CANCEL:
        // Cancel ends the drag without notifying the listener.
        if (mIsDragging) {
          onStopTrackingTouch();
          setPressed(false);
        }
        pressedThumb = null;
        invalidate();
        break;
    }
    return true;
  }

  /**
   * On ACTION_POINTER_UP, moves tracking to another pointer if the active one went up.
   */
  private final void onSecondaryPointerUp(MotionEvent ev) {
    // Pulls the pointer index out of the action word. An action of 0x0106 is ACTION_POINTER_UP for
    // the pointer at index 1.
    final int pointerIndex = (ev.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;

    final int pointerId = ev.getPointerId(pointerIndex);

    if (pointerId == mActivePointerId) {
      // This was our active pointer going up. Choose a new
      // active pointer and adjust accordingly.
      final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
      // A pointer-up event still includes the lifting pointer, so index 0 or 1 exists. Only the
      // x-coordinate is rebased; mDownMotionY keeps its old value.
      mDownMotionX = ev.getX(newPointerIndex);
      mActivePointerId = ev.getPointerId(newPointerIndex);
    }
  }

  /**
   * Moves the pressed thumb to the x-coordinate of the active pointer.
   *
   * @param event The current motion event.
   */
  private final void trackTouchEvent(MotionEvent event) {
    final int pointerIndex = event.findPointerIndex(mActivePointerId);
    final float x = event.getX(pointerIndex);

    if (Thumb.GREY.equals(pressedThumb)) {
      setNormalizedGreyValue(screenToNormalized(x, false));

    } else if (Thumb.GREEN.equals(pressedThumb)) {
      setNormalizedGreenValue(screenToNormalized(x, false));

    } else if (Thumb.BLUE.equals(pressedThumb)) {
      setNormalizedBlueValue(screenToNormalized(x, true));

    } else if (Thumb.YELLOW.equals(pressedThumb)) {
      setNormalizedYellowValue(screenToNormalized(x, false));
    }
  }

  private void attemptClaimDrag() {
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
  }

  /**
   * This is called when the user has started touching this widget.
   */
  void onStartTrackingTouch() {
    mIsDragging = true;
  }

  /**
   * This is called when the user either releases his touch or the touch is canceled.
   */
  void onStopTrackingTouch() {
    mIsDragging = false;
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec,
      int heightMeasureSpec) {
    final int width;
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    if (widthMode == MeasureSpec.UNSPECIFIED) {
      // Fallback width when the parent imposes no constraint.
      width = 200;
    } else {
      width = MeasureSpec.getSize(widthMeasureSpec);
    }

    // Room for thumbs above and below the bar
    final int height = 2 * greyThumb.getHeight();
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int height2;
    if (heightMode == MeasureSpec.UNSPECIFIED) {
      height2 = height;
    } else {
      // Never taller than two thumb heights, but may shrink to what the parent allows.
      height2 = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
    }

    setMeasuredDimension(width, height2);
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float left = padding;
    // The bar is lineHeight thick and centred vertically. topOfRect and bottomOfRect are kept for
    // hit testing in evalPressedThumb.
    this.topOfRect = (getHeight() - lineHeight) * 0.5f;

    float right = normalizedToScreen(normalizedGreyValue, false)
        + thumbWidth;

    this.bottomOfRect = (getHeight() + lineHeight) * 0.5f;

    RectF rectFront = new RectF(left, topOfRect, right, bottomOfRect);

    // Grey segment up to the grey thumb
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.GRAY);
    paint.setAntiAlias(true);
    canvas.drawRect(rectFront, paint);

    // Blue segment between grey and blue thumbs
    rectFront.left = normalizedToScreen(normalizedGreyValue, false)
        + thumbWidth;
    rectFront.right = normalizedToScreen(normalizedBlueValue, true)
        + thumbWidth;
    paint.setColor(Color.BLUE);
    canvas.drawRect(rectFront, paint);

    // Green segment between blue and green thumbs
    rectFront.left = normalizedToScreen(normalizedBlueValue, true);
    rectFront.right = normalizedToScreen(normalizedGreenValue, false)
        + thumbWidth;
    paint.setColor(Color.GREEN);
    canvas.drawRect(rectFront, paint);

    // Yellow segment between green and yellow thumbs
    rectFront.left = normalizedToScreen(normalizedGreenValue, false)
        + thumbWidth;
    rectFront.right = normalizedToScreen(normalizedYellowValue, false);
    paint.setColor(Color.YELLOW);
    canvas.drawRect(rectFront, paint);

    // Red segment from the yellow thumb to the end
    rectFront.left = normalizedToScreen(normalizedYellowValue, false);
    rectFront.right = getWidth() - padding;
    paint.setColor(Color.RED);
    canvas.drawRect(rectFront, paint);

    // Draw the thumbs
    drawThumb(normalizedToScreen(normalizedGreyValue, false),
        Thumb.GREY.equals(pressedThumb), canvas, greyThumb, greyPressedThumb, true);

    drawThumb(normalizedToScreen(normalizedBlueValue, true),
        Thumb.BLUE.equals(pressedThumb), canvas, blueThumb, bluePressedThumb, true);

    drawThumb(normalizedToScreen(normalizedGreenValue, false),
        Thumb.GREEN.equals(pressedThumb), canvas, greenThumb, greenPressedThumb, false);

    drawThumb(normalizedToScreen(normalizedYellowValue, false),
        Thumb.YELLOW.equals(pressedThumb), canvas, yellowThumb, yellowPressedThumb, false);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    final Bundle bundle = new Bundle();
    bundle.putParcelable("SUPER", super.onSaveInstanceState());
    // Only the normalized positions are saved; the range and listener come from the constructor
    // and setter.
    bundle.putDouble("GREY", normalizedGreyValue);
    bundle.putDouble("GREEN", normalizedGreenValue);
    bundle.putDouble("BLUE", normalizedBlueValue);
    bundle.putDouble("YELLOW", normalizedYellowValue);

    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable parcel) {
    // Assumes the parcel is the Bundle built by onSaveInstanceState.
    final Bundle bundle = (Bundle) parcel;
    super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
    normalizedGreyValue = bundle.getDouble("GREY");
    normalizedGreenValue = bundle.getDouble("GREEN");
    normalizedBlueValue = bundle.getDouble("BLUE");
    // Values are restored as-is, without the neighbour clamping the setters apply.
    normalizedYellowValue = bundle.getDouble("YELLOW");
  }

  private void drawThumb(float screenCoord, boolean pressed, Canvas canvas,
      Bitmap buttonnormal, Bitmap buttonpressed, boolean inverted) {
    // Inverted thumbs are drawn at the top, the others below the bar
    float top = greyThumb.getHeight() + 1 * 0.5f;
    // Grey and blue are drawn with their top at -1, above the bar. Green and yellow start just
    // over one thumb height down, in the lower half of the two-thumb-high view.
    if (inverted) {
      top = -1;
    }

    // The bitmap's left edge is placed at screenCoord; nothing is subtracted to centre it.
    canvas.drawBitmap(pressed ? buttonpressed : buttonnormal, screenCoord
        - 0 * thumbWidth, top, paint);
  }

  /**
   * Decides which (if any) thumb is touched by the given coordinates.
   *
   * @param touchX The x-coordinate of a touch event
   * @param touchY The y-coordinate of a touch event
   * @return The pressed thumb or null if none has been touched
   */
  private Thumb evalPressedThumb(float touchX, float touchY) {
    Thumb result = null;

    boolean greyPressed = false;
    boolean greenPressed = false;
    boolean bluePressed = false;
    boolean yellowPressed = false;

    // topOfRect and bottomOfRect are set only in onDraw, so hit testing uses the last drawn frame.
    // Before the first draw bottomOfRect is 0, and any touch with y >= 0 falls into the lower
    // band. Touches at or below the bar reach green and yellow; touches above it reach grey and
    // blue.
    if (touchY >= bottomOfRect) {
      //Grab the green and yellow Pressed mode band
      greenPressed = isInThumbRange(touchX, normalizedGreenValue, false);
      yellowPressed = isInThumbRange(touchX, normalizedYellowValue, false);

    } else {

      //Grab the grey and blue Pressed mode band
      greyPressed = isInThumbRange(touchX, normalizedGreyValue, false);
      bluePressed = isInThumbRange(touchX, normalizedBlueValue, true);
    }

    if (greyPressed && greenPressed) {
      if (touchX / getWidth() > 0.5f) {
        result = Thumb.GREY;

      } else {
        result = Thumb.GREEN;
      }
    } else if (bluePressed && yellowPressed) {
      if (touchX / getWidth() > 0.5f) {
        result = Thumb.BLUE;

      } else {
        result = Thumb.YELLOW;
      }

    } else if (greyPressed) {

      // When two thumbs in the same band overlap, grey wins over blue and yellow wins over green.
      result = Thumb.GREY;

    } else if (yellowPressed) {

      result = Thumb.YELLOW;

    } else if (greenPressed) {

      result = Thumb.GREEN;

    } else if (bluePressed) {

      result = Thumb.BLUE;
    }


    return result;
  }

  private boolean isInThumbRange(float touchX, double normalizedThumbValue,
      boolean isBlue) {

    return Math.abs(touchX
        - normalizedToScreen(normalizedThumbValue, isBlue)) <= thumbWidth;
  }

  /**
   * Sets the normalized grey value, clamped between 0 and a limit below the blue thumb. The View
   * will get invalidated when calling this method.
   *
   * @param value The new normalized grey value to set.
   */
  public void setNormalizedGreyValue(double value) {
    // thumbWidth / getWidth() is one thumb width as a fraction of the view. Before layout
    // getWidth() is 0 and that ratio is infinite.
    double maxLimit = calculateUpperLimit(normalizedBlueValue - (thumbWidth / this.getWidth()),
        1d, false);
    double minLimit = 0;

    // Math.max is applied last, so if maxLimit drops below 0, grey sits at 0.
    normalizedGreyValue = Math.max(minLimit, Math.min(maxLimit, Math.min(value, maxLimit)));

    invalidate();
  }

  public void setNormalizedBlueValue(double value) {
    // Keep blue between the grey and green thumbs
    double minLimit = calculateLowerLimit((thumbWidth / this.getWidth()) + normalizedGreyValue,
        2d, false);
    double maxLimit = calculateUpperLimit((thumbWidth / this.getWidth()) + normalizedGreenValue,
        1d, false);

    // Blue ranges from two value units above the point one thumb width past grey to one unit below
    // the point one thumb width past green.
    normalizedBlueValue = Math.max(minLimit, Math.min(maxLimit, Math.min(value, maxLimit)));

    invalidate();
  }

  public void setNormalizedGreenValue(double value) {
    // Keep green between the blue and yellow thumbs
    double minLimit = calculateLowerLimit(normalizedBlueValue - (thumbWidth / this.getWidth()),
        1d, false);
    double maxLimit = calculateUpperLimit(normalizedYellowValue - (thumbWidth / this.getWidth()),
        1d, false);

    // Green ranges from one unit above blue less a thumb width to one unit below yellow less a
    // thumb width.
    normalizedGreenValue = Math.max(minLimit, Math.min(maxLimit, Math.min(value, maxLimit)));

    invalidate();
  }

  public void setNormalizedYellowValue(double value) {
    // Keep yellow between the green thumb and 1
    double minLimit = calculateLowerLimit((thumbWidth / this.getWidth()) + normalizedGreenValue,
        2d, false);
    double maxLimit = 1d;

    // Yellow stays at least two units above green plus a thumb width. Its upper bound of 1 has no
    // thumb-width offset.
    normalizedYellowValue = Math.max(minLimit, Math.min(maxLimit, Math.min(value, maxLimit)));

    invalidate();
  }

  private double calculateLowerLimit(double minVal, double maxVal, boolean ignoreThumbSize) {
    // Convert to value space and add the distance
    double minNormVal = normalizedToValue(minVal, false).doubleValue();
    // Adds maxVal in value space, not normalized space, and only after the number type has
    // converted the value. With an Integer range 0..100, grey at 0.2 and a thumb ratio of 0.05:
    // 0.25 maps to 25, plus 2 gives 27, so the limit is 0.27.
    T maxNorm = (T) numberType.toNumber(minNormVal + maxVal);
    // Back to normalized space
    return valueToNormalized(maxNorm, ignoreThumbSize);
  }

  private double calculateUpperLimit(double regularVal, double minVal, boolean ignoreThumbSize) {
    // Convert to value space and subtract the distance
    double minNormVal = normalizedToValue(regularVal, false).doubleValue();
    // Mirrors calculateLowerLimit. With an Integer range 0..100, blue at 0.5 and a thumb ratio of
    // 0.05: 0.45 maps to 45, minus 1 gives 44, so grey may go no higher than 0.44.
    T minNorm = (T) numberType.toNumber(minNormVal - minVal);
    // Back to normalized space
    return valueToNormalized(minNorm, ignoreThumbSize);
  }

  /**
   * Converts a normalized value to a Number object in the value space between absolute minimum and
   * maximum.
   *
   * @param normalizedValue The normalized value to convert.
   * @param ignoreThumbSize Whether to subtract the thumb width first.
   * @return The converted value.
   */
  @SuppressWarnings("unchecked")
  private T normalizedToValue(double normalizedValue,
      boolean ignoreThumbSize) {

    // Blue and yellow are stored shifted right by one thumb-width fraction. Their getters and
    // setSelected* methods pass true to remove and reapply that shift.
    if (ignoreThumbSize) {
      normalizedValue = normalizedValue - (thumbWidth / this.getWidth());
    }

    // This is a linear map: with a range of 10..50, 0.25 gives 20. With an empty range every input
    // maps to the minimum.
    double v = normalizedValue * (absoluteMaxValuePrim - absoluteMinValuePrim)
        + absoluteMinValuePrim;
    // Integer rounds to the nearest, so 45.7 becomes 46; Long, Short and Byte truncate toward
    // zero, and Short and Byte wrap when the value falls outside their range.
    return (T) numberType.toNumber(v);
  }

  /**
   * Converts a value inside the absolute minimum/maximum range to a normalized value in the range
   * [0..1].
   *
   * @param value The value to convert.
   * @param ignoreThumbSize Whether to add the thumb width afterwards.
   * @return The normalized value.
   */
  private double valueToNormalized(T value, boolean ignoreThumbSize) {
    if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
      // prevent division by zero, simply return 0.
      return 0d;
    }
    // The result is not clamped: values outside the absolute range give results below 0 or above
    // 1.
    double ret = (value.doubleValue() - absoluteMinValuePrim)
        / (absoluteMaxValuePrim - absoluteMinValuePrim);

    if (ignoreThumbSize) {
      ret = ret + (thumbWidth / this.getWidth());
    }
    return ret;

  }

  /**
   * Converts a normalized value into screen space.
   *
   * @param normalizedCoord The normalized value to convert.
   * @return The converted value in screen space.
   */
  private float normalizedToScreen(double normalizedCoord, boolean isBlue) {
    float screenCoord = 0;
    double newCoord = normalizedCoord;

    if (true) {
      // Maps [0, 1] onto [0, width - padding], the left edge of the thumb bitmap. With width 400
      // and padding 20, 0.5 lands at 190.
      screenCoord = (float) ((getWidth() - padding) * newCoord);
    } else {
      screenCoord = (float) (getWidth() * newCoord);
    }

    return screenCoord;
  }

  /**
   * Converts screen space x-coordinates into normalized values.
   *
   * @param screenCoord The x-coordinate in screen space to convert.
   * @return The normalized value.
   */
  private double screenToNormalized(float screenCoord, boolean isBlue) {

    int width = getWidth();
    boolean right = false;
    // The width without padding is always used.
    if (width <= (padding)) {
      // Guards the division below when the view is no wider than one thumb.
      return 0d;

    } else {
      if (right) {
        return Math.min(1d,
            Math.max(0d, (screenCoord) / (width)));
      } else {
        // This is the inverse of normalizedToScreen, clamped to [0, 1]. With width 400 and padding
        // 20, x = 190 gives 0.5, and anything past 380 gives 1.
        return Math.min(1d,
            Math.max(0d, (screenCoord) / (width - padding)));
      }
    }

  }

  /**
   * Thumb constants.
   */
  private enum Thumb {
    GREY,
    GREEN,
    BLUE,
    YELLOW
  }

  /**
   * Callback listener interface to notify about changed range values.
   *
   * @param <T> The Number type the RangeSeekBar has been declared with.
   */
  public interface OnRangeSeekBarChangeListener<T> {

    void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T grey, T green,
        T blue, T yellow);
  }

  /**
   * Supported number types.
   */
  private enum NumberType {
    LONG,
    DOUBLE,
    INTEGER,
    FLOAT,
    SHORT,
    BYTE,
    BIG_DECIMAL;

    public static <E extends Number> NumberType fromNumber(E value)
        throws IllegalArgumentException {
      if (value instanceof Long) {
        return LONG;
      }
      if (value instanceof Double) {
        return DOUBLE;
      }
      if (value instanceof Integer) {
        return INTEGER;
      }
      if (value instanceof Float) {
        return FLOAT;
      }
      if (value instanceof Short) {
        return SHORT;
      }
      if (value instanceof Byte) {
        return BYTE;
      }
      if (value instanceof BigDecimal) {
        return BIG_DECIMAL;
      }
      throw new IllegalArgumentException("Number class '"
          + value.getClass().getName()
          + "' is not supported");
    }

    public Number toNumber(double value) {
      switch (this) {
        case LONG:
          return new Long((long) value);
        case DOUBLE:
          return value;
        case INTEGER:
          return new Integer((int) Math.round(value));
        case FLOAT:
          // Narrows the double to float precision.
          return new Float(value);
        case SHORT:
          final short aShort = (short) value;
          return Short.valueOf(aShort);
        case BYTE:
          byte aByte = (byte) value;
          return Byte.valueOf(aByte);
        case BIG_DECIMAL:
          // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long decimal
          // expansion.
          return new BigDecimal(value);
      }
      throw new InstantiationError("can't convert " + this
          + " to a Number object");
    }
  }
}
