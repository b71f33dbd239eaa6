/*
 * A rounded-corner image view that center-crops its image, takes its corner radii from XML
 * attributes and can keep a width-to-height ratio. init runs from every constructor. Without
 * attributes it sets a uniform default radius; with attributes it uses the four per-corner radii
 * when any of them is nonzero, otherwise one uniform radius, and then reads the aspect ratio.
 * onMeasure applies that ratio only when the ratio is set and the width is exact.
 */
package goaz.social.widgets.goaz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import goaz.social.DimensionUtils;
import goaz.social.widgets.R;

public class GoazImageView extends RoundedImageView{

   /**
    * -1 turns aspect-ratio measuring off; any other value is the divisor that turns width into
    * height.
    */
   protected float mAspectRatio = -1;

   public GoazImageView(Context context) {
      super(context);
      init(null);
   }

   public GoazImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(attrs);
   }

   public GoazImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      init(attrs);

   }

   protected void init(AttributeSet attrs) {
      setScaleType(ImageView.ScaleType.CENTER_CROP);
      if (attrs != null) {
         // Any exception while reading attributes is only printed, so whatever radius and ratio
         // were already set stay in place.
         try {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0);
            setCornerRadius(a.getDimensionPixelSize(R.styleable.CustomImageView_radio, DimensionUtils.convertDpToPixelInt(4, getContext())));

            final float topLeftRadius = a.getDimensionPixelSize(R.styleable.CustomImageView_radioTopStart, 0);
            final float topRightRadius = a.getDimensionPixelSize(R.styleable.CustomImageView_radioTopEnd, 0);
            final float bottomLeftRadius = a.getDimensionPixelSize(R.styleable.CustomImageView_radioBottomStart, 0);
            final float bottomRightRadius = a.getDimensionPixelSize(R.styleable.CustomImageView_radioBottomEnd, 0);
            // Example: radioTopStart of 8px with the other corners unset gives radii 8, 0, 0, 0,
            // and the single radio value is then not used.
            if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
               setCornerRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
            } else {
               final float cornerRadio = a.getDimensionPixelSize(R.styleable.CustomImageView_radio, DimensionUtils.convertDpToPixelInt(4, getContext()));
               setCornerRadius(cornerRadio);
            }

            mAspectRatio = a.getFloat(R.styleable.CustomImageView_aspectRadio, -1);
            a.recycle();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         setCornerRadius(DimensionUtils.convertDpToPixelInt(4, getContext()));
      }
   }

   @Override
   public void setCornerRadius(float cornerRadius) {
      // Routes the single-radius setter through the four-corner one, so a uniform radius is
      // applied to all four corners.
      super.setCornerRadius(cornerRadius,cornerRadius,cornerRadius,cornerRadius);
   }


   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

      if (mAspectRatio == -1) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         return;
      }
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);

      // Example: EXACTLY 400 wide with ratio 2 gives height 200; under AT_MOST 150 it becomes 150,
      // and under UNSPECIFIED it stays 200. The int cast truncates, so a width of 401 also gives
      // 200.
      if (widthMode == MeasureSpec.EXACTLY
            && heightMode != MeasureSpec.EXACTLY) {

         // Get the width measurement
         int width = MeasureSpec.getSize(widthMeasureSpec);

         // Calculate the height by the aspect ratio
         int height = (int) (width / mAspectRatio);

         switch (heightMode) {
            case MeasureSpec.AT_MOST: {


               int size = MeasureSpec.getSize(heightMeasureSpec);


               height = Math.min(height, size);


               break;
            }
         }

         // Set the measure dimension
         setMeasuredDimension(width, height);
      } else {
         // Let the superclass handle it
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }


   }


   /**
    * Only stores the ratio; it is used at the next measure pass, which this setter does not
    * request itself.
    */
   public void setAspectRatio(float aspectRatio) {
      this.mAspectRatio = aspectRatio;
   }
}
