package app.shape;

import java.util.BitSet;

/**
 * What getPath reports: the corner segments (bits 0-3) and edge segments (bits 4-7), each placed
 * in the outline's space.
 */
public final class ShapeDrawableState {
    public final BitSet validPaths = new BitSet(8);
    public final PathSegment[] cornerSegments = new PathSegment[4];
    public final PathSegment[] edgeSegments = new PathSegment[4];
}
