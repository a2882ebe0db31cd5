/*
 * Holds one ShapeAppearancePathProvider, created once and shared through a static field.
 */
package app.shape;

public abstract class ShapePaths {
  public static final ShapeAppearancePathProvider pathProvider = new ShapeAppearancePathProvider();
}
