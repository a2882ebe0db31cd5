/*
 * Turns a ShapeAppearanceModel and a bounding rect into one closed Path, walking the corners
 * clockwise from top-right. getPath first builds each corner's ShapePath plus two matrices, one
 * placing the corner and one placing the edge that follows it. It then joins corner and edge
 * outlines into the output path. Edges that overlap a neighbouring corner's outline, as judged by
 * hasIntersection, are collected in edgePath and unioned in at the end. The scratch paths,
 * matrices and arrays are fields reused on every call, so calls on one instance must not overlap.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapeAppearancePathProvider {
  public final Path cornerPath = new Path();
  public final ShapePath[] cornerPaths = new ShapePath[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final Path edgePath = new Path();
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final Path intersectPath = new Path();
  public final boolean intersectionEnabled;
  public final PointF pointF = new PointF();
  /**
   * Holds the bounding rect during each getPath call, and overlapping edge outlines are
   * differenced against it.
   */
  public final Path shadowPath = new Path();
  public final ShapePath shapePath = new ShapePath();
  public final float[] tempPoints = new float[2];
  public final float[] tempPoints2 = new float[2];

  public ShapeAppearancePathProvider() {
    intersectionEnabled = true;
    for (int i = 0; i < 4; i++) {
      cornerPaths[i] = new ShapePath();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  /**
   * Maps corner index's outline into intersectPath and intersects the given path with it in place,
   * so the caller's path is left holding only the overlap. Non-empty bounds on that result report
   * an intersection.
   */
  public final boolean hasIntersection(Path path, int index) {
    Path cornerOutline = intersectPath;
    cornerOutline.reset();
    cornerPaths[index].applyToPath(cornerTransforms[index], cornerOutline);
    RectF rectF = new RectF();
    path.computeBounds(rectF, true);
    cornerOutline.computeBounds(rectF, true);
    path.op(cornerOutline, Path.Op.INTERSECT);
    path.computeBounds(rectF, true);
    if (!rectF.isEmpty()) {
      return true;
    }
    return rectF.width() > 1.0f && rectF.height() > 1.0f;
  }

  public final void getPath(ShapeAppearanceModel shapeAppearanceModel, float interpolation, RectF rectF, ShapeClipListener shapeClipListener, Path path) {
    path.rewind();
    Path edgePath = this.edgePath;
    edgePath.rewind();
    Path shadowPath = this.shadowPath;
    shadowPath.rewind();
    shadowPath.addRect(rectF, Path.Direction.CW);
    for (int index = 0; index < 4; index++) {
      // Index 0 is top-right, 1 is bottom-right, 2 is bottom-left and 3 is top-left, the same
      // order used for the corner points and edges below.
      CornerSize cornerSize = index != 1 ? index != 2 ? index != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize : shapeAppearanceModel.bottomLeftCornerSize : shapeAppearanceModel.bottomRightCornerSize;
      CornerTreatment cornerTreatment = index != 1 ? index != 2 ? index != 3 ? shapeAppearanceModel.topRightCorner : shapeAppearanceModel.topLeftCorner : shapeAppearanceModel.bottomLeftCorner : shapeAppearanceModel.bottomRightCorner;
      ShapePath shapePath = cornerPaths[index];
      cornerTreatment.getCornerPath(interpolation, cornerSize.getCornerSize(rectF), shapePath);
      int nextIndex = (index + 1) % 4;
      // Sets the rotation of this corner's local frame: 90, 180, 270 and then 0 degrees for
      // indices 0 to 3, since (3 + 1) % 4 is 0.
      float angle = (float) (nextIndex * 90);
      cornerTransforms[index].reset();
      PointF pointF = this.pointF;
      if (index != 1) {
        if (index != 2) {
          if (index != 3) {
            pointF.set(rectF.right, rectF.top);
          } else {
            pointF.set(rectF.left, rectF.top);
          }
        } else {
          pointF.set(rectF.left, rectF.bottom);
        }
      } else {
        pointF.set(rectF.right, rectF.bottom);
      }
      cornerTransforms[index].setTranslate(pointF.x, pointF.y);
      cornerTransforms[index].preRotate(angle);
      float[] points = tempPoints;
      points[0] = shapePath.endX;
      points[1] = shapePath.endY;
      cornerTransforms[index].mapPoints(points);
      edgeTransforms[index].reset();
      // The edge frame starts where this corner's path ends and shares its rotation, so local +x
      // runs along the side. At index 0 the 90 degree turn maps (1, 0) to (0, 1), straight down
      // the right side in y-down screen coordinates.
      edgeTransforms[index].setTranslate(points[0], points[1]);
      edgeTransforms[index].preRotate(angle);
    }
    for (int index = 0; index < 4; index++) {
      ShapePath cornerShape = cornerPaths[index];
      float[] startPoint = tempPoints;
      startPoint[0] = cornerShape.startX;
      startPoint[1] = cornerShape.startY;
      cornerTransforms[index].mapPoints(startPoint);
      // The first corner starts the contour, and each later corner is joined by a straight line
      // from where the previous edge ended.
      if (index == 0) {
        path.moveTo(tempPoints[0], tempPoints[1]);
      } else {
        path.lineTo(tempPoints[0], tempPoints[1]);
      }
      cornerPaths[index].applyToPath(cornerTransforms[index], path);
      // Clears this corner's bit in validPaths and stores a TransformedPath holding its own Matrix
      // copy and list copy. Later reuse of cornerTransforms and the cornerPaths lists therefore
      // does not alter what was stored. Edge bits follow at index + 4.
      if (shapeClipListener != null) {
        Matrix matrix = cornerTransforms[index];
        ShapeDrawableState shapeDrawableState = (ShapeDrawableState) shapeClipListener.state;
        BitSet bitSet = shapeDrawableState.validPaths;
        bitSet.set(index, false);
        PathSegment[] cornerSegments = shapeDrawableState.cornerSegments;
        ShapePath cornerShapePath = cornerPaths[index];
        cornerShapePath.applyOperations(cornerShapePath.operations);
        Matrix matrixCopy = new Matrix(matrix);
        ArrayList segments = new ArrayList(cornerPaths[index].segments);
        cornerSegments[index] = new TransformedPath(segments, matrixCopy);
      }
      int nextIndex = (index + 1) % 4;
      float[] endPoint = tempPoints;
      endPoint[0] = cornerPaths[index].endX;
      endPoint[1] = cornerPaths[index].endY;
      cornerTransforms[index].mapPoints(endPoint);
      float[] nextStartPoint = tempPoints2;
      nextStartPoint[0] = cornerPaths[nextIndex].startX;
      nextStartPoint[1] = cornerPaths[nextIndex].startY;
      cornerTransforms[nextIndex].mapPoints(nextStartPoint);
      // Measures the straight-line gap from this corner's mapped end to the next corner's mapped
      // start, less 0.001 and floored at 0. An end at (100, 10) and a next start at (100, 90) give
      // 79.999, and coinciding points give 0.
      float edgeLength = Math.max(((float) Math.hypot(endPoint[0] - nextStartPoint[0], endPoint[1] - nextStartPoint[1])) - 0.001f, 0.0f);
      ShapePath edgeShape = shapePath;
      // Throws if the side's edge treatment is null. The edge is drawn as a straight line of
      // length edgeLength.
      edgeShape.reset(0.0f, 270.0f, 0.0f);
      (index != 1 ? index != 2 ? index != 3 ? shapeAppearanceModel.rightEdge : shapeAppearanceModel.topEdge : shapeAppearanceModel.leftEdge : shapeAppearanceModel.bottomEdge).getClass();
      edgeShape.lineTo(edgeLength, 0.0f);
      Path edgeOutline = cornerPath;
      edgeOutline.reset();
      edgeShape.applyToPath(edgeTransforms[index], edgeOutline);
      // The check short-circuits, so the next corner is tested only when this one does not
      // overlap. An overlapping edge is drawn as its own contour in edgePath instead of continuing
      // the main outline.
      if (intersectionEnabled && (hasIntersection(edgeOutline, index) || hasIntersection(edgeOutline, nextIndex))) {
        edgeOutline.op(edgeOutline, shadowPath, Path.Op.DIFFERENCE);
        float[] edgeStart = tempPoints;
        edgeStart[0] = edgeShape.startX;
        edgeStart[1] = edgeShape.startY;
        edgeTransforms[index].mapPoints(edgeStart);
        edgePath.moveTo(tempPoints[0], tempPoints[1]);
        edgeShape.applyToPath(edgeTransforms[index], edgePath);
      } else {
        edgeShape.applyToPath(edgeTransforms[index], path);
      }
      if (shapeClipListener != null) {
        Matrix matrix = edgeTransforms[index];
        ShapeDrawableState shapeDrawableState = (ShapeDrawableState) shapeClipListener.state;
        shapeDrawableState.validPaths.set(index + 4, false);
        PathSegment[] edgeSegments = shapeDrawableState.edgeSegments;
        edgeShape.applyOperations(edgeShape.operations);
        Matrix matrixCopy = new Matrix(matrix);
        ArrayList segments = new ArrayList(edgeShape.segments);
        edgeSegments[index] = new TransformedPath(segments, matrixCopy);
      }
    }
    path.close();
    edgePath.close();
    // The union runs only when some edge was moved into edgePath; otherwise path stays a single
    // closed contour.
    if (!edgePath.isEmpty()) {
      path.op(edgePath, Path.Op.UNION);
    }
  }
}
