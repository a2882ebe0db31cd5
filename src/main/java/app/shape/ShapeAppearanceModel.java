/*
 * Describes the outline of a shape as four corner treatments, four corner sizes and four edge
 * treatments, all held in public mutable fields. A model starts from defaults and can be copied
 * out to a ShapeAppearanceBuilder with toBuilder. A builder can also be read from theme
 * attributes: builderFromAttributes pulls the shape appearance and overlay style ids from a view's
 * attributes and hands them to builderFromStyle. That method resolves each corner's family and
 * size, using getCornerSize for the sizes. isRoundRect then tells whether the model, for a given
 * bounds, reduces to a plain rounded rectangle.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import app.shapeutil.ShapeAppearanceFactory;

public final class ShapeAppearanceModel {
  /**
   * Each corner treatment pairs with the size field of the same corner, and the path provider
   * reads the two together when it draws that corner.
   */
  public CornerTreatment topLeftCorner;
  public CornerTreatment topRightCorner;
  public CornerTreatment bottomRightCorner;
  public CornerTreatment bottomLeftCorner;
  public CornerSize topLeftCornerSize;
  public CornerSize topRightCornerSize;
  public CornerSize bottomRightCornerSize;
  public CornerSize bottomLeftCornerSize;
  /**
   * One treatment per side. The path provider takes rightEdge after the top-right corner,
   * bottomEdge after bottom-right, leftEdge after bottom-left and topEdge after top-left.
   */
  public EdgeTreatment topEdge;
  public EdgeTreatment rightEdge;
  public EdgeTreatment bottomEdge;
  public EdgeTreatment leftEdge;

  /**
   * Sets every corner to a RoundedCornerTreatment with an AbsoluteCornerSize of zero, and every
   * side to the factory's default edge.
   */
  public ShapeAppearanceModel() {
    this.topLeftCorner = new RoundedCornerTreatment();
    this.topRightCorner = new RoundedCornerTreatment();
    this.bottomRightCorner = new RoundedCornerTreatment();
    this.bottomLeftCorner = new RoundedCornerTreatment();
    this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
    this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    this.topEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
    this.rightEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
    this.bottomEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
    this.leftEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
  }

  // Leaves every corner, size and edge unset.
  public ShapeAppearanceModel(int unused) {}

  /**
   * The builder receives the very treatment and size objects this model holds, not copies. Any
   * change made to one of those objects through the builder therefore also shows in this model.
   */
  public final ShapeAppearanceBuilder toBuilder() {
    ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
    shapeAppearanceBuilder.topLeftCorner = new RoundedCornerTreatment();
    shapeAppearanceBuilder.topRightCorner = new RoundedCornerTreatment();
    shapeAppearanceBuilder.bottomRightCorner = new RoundedCornerTreatment();
    shapeAppearanceBuilder.bottomLeftCorner = new RoundedCornerTreatment();
    shapeAppearanceBuilder.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    shapeAppearanceBuilder.topRightCornerSize = new AbsoluteCornerSize(0.0f);
    shapeAppearanceBuilder.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    shapeAppearanceBuilder.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    shapeAppearanceBuilder.topEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
    shapeAppearanceBuilder.rightEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
    shapeAppearanceBuilder.bottomEdge = ShapeAppearanceFactory.createDefaultEdgeTreatment();
    shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
    shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
    shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
    shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
    shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
    shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
    shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
    shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
    shapeAppearanceBuilder.topEdge = this.topEdge;
    shapeAppearanceBuilder.rightEdge = this.rightEdge;
    shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
    shapeAppearanceBuilder.leftEdge = this.leftEdge;
    return shapeAppearanceBuilder;
  }

  /**
   * Only the two style resource ids are read from the view's attributes, and each is 0 when
   * absent. The TypedArray is recycled before the style lookup opens its own. The fallback corner
   * size passed on is an absolute size of 0.
   */
  public static ShapeAppearanceBuilder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0);
    TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
    int resourceId = attributes.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
    int overlayResourceId = attributes.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
    attributes.recycle();
    return builderFromStyle(context, resourceId, overlayResourceId, absoluteCornerSize);
  }

  /**
   * A dimension becomes whole pixels, e.g. 4dp at density 2.0 gives 8px. A fraction stays
   * relative, e.g. "50%" gives 0.5. A missing value or any other type returns the given fallback.
   */
  public static CornerSize getCornerSize(TypedArray typedArray, int index, CornerSize cornerSize) {
    TypedValue value = typedArray.peekValue(index);
    if (value == null) {
      return cornerSize;
    }
    int type = value.type;
    if (type != TypedValue.TYPE_DIMENSION) {
      return type == TypedValue.TYPE_FRACTION ? new RelativeCornerSize(value.getFraction(1.0f, 1.0f)) : cornerSize;
    }
    return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, typedArray.getResources().getDisplayMetrics()));
  }

  /**
   * Returns true only when all three tests pass. Edges must be exactly EdgeTreatment, so any
   * subclass fails, while corners need only be instances of RoundedCornerTreatment, so subclasses
   * pass. Sizes are resolved against rectF and compared with exact float equality. A relative and
   * an absolute size therefore count as equal whenever they resolve to the same number for this
   * rect.
   */
  public final boolean isRoundRect(RectF rectF) {
    boolean defaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
    float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
    boolean sameCornerSizes = this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
    boolean roundedCorners = (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
    if (defaultEdges && sameCornerSizes && roundedCorners) {
      return true;
    }
    return false;
  }

  /**
   * The overlay theme wraps the base theme, so its values win. A corner with no type or size of
   * its own falls back to the shared cornerFamily and cornerSize. The shared size falls back to
   * absoluteCornerSize. Edges are not read here.
   */
  public static ShapeAppearanceBuilder builderFromStyle(Context context, int themeResId, int overlayResId, AbsoluteCornerSize absoluteCornerSize) {
    Context contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
    // An overlay id of 0 adds no second wrapper, so only the base style is consulted.
    if (overlayResId != 0) {
      contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, overlayResId);
    }
    TypedArray attributes = contextThemeWrapper.obtainStyledAttributes(R.styleable.ShapeAppearance);
    ShapeAppearanceBuilder builder;
    try {
      // An absent cornerFamily reads as 0. Each family int is turned into a treatment object by
      // ShapeAppearanceFactory.createCornerTreatment below.
      int cornerType = attributes.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int topLeftCornerType = attributes.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerType);
      int topRightCornerType = attributes.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerType);
      int bottomRightCornerType = attributes.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerType);
      int bottomLeftCornerType = attributes.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerType);
      // Sizes resolve in a chain. For example, with cornerSize resolving to 8px and only
      // cornerSizeTopLeft set to 50%, top-left gets a relative 0.5. The other three corners then
      // share the same 8px AbsoluteCornerSize object.
      CornerSize cornerSize = getCornerSize(attributes, R.styleable.ShapeAppearance_cornerSize, absoluteCornerSize);
      CornerSize topLeftSize = getCornerSize(attributes, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
      CornerSize topRightSize = getCornerSize(attributes, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
      CornerSize bottomRightSize = getCornerSize(attributes, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
      CornerSize bottomLeftSize = getCornerSize(attributes, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
      builder = new ShapeAppearanceBuilder();
      builder.topLeftCorner = ShapeAppearanceFactory.createCornerTreatment(topLeftCornerType);
      ShapeAppearanceBuilder.checkCornerTreatment(builder.topLeftCorner);
      builder.topLeftCornerSize = topLeftSize;
      builder.topRightCorner = ShapeAppearanceFactory.createCornerTreatment(topRightCornerType);
      ShapeAppearanceBuilder.checkCornerTreatment(builder.topRightCorner);
      builder.topRightCornerSize = topRightSize;
      builder.bottomRightCorner = ShapeAppearanceFactory.createCornerTreatment(bottomRightCornerType);
      ShapeAppearanceBuilder.checkCornerTreatment(builder.bottomRightCorner);
      builder.bottomRightCornerSize = bottomRightSize;
      builder.bottomLeftCorner = ShapeAppearanceFactory.createCornerTreatment(bottomLeftCornerType);
      ShapeAppearanceBuilder.checkCornerTreatment(builder.bottomLeftCorner);
      builder.bottomLeftCornerSize = bottomLeftSize;
    } finally {
      attributes.recycle();
    }
    return builder;
  }
}
