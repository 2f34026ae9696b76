// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexSorting (plain: the sort orders by name).
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    /**
     * Both orders are empty here and sort nothing; the game's sort vertices by distance or depth.
     */
    VertexSorting f_276450_ = new VertexSorting() {
    };
    VertexSorting f_276633_ = new VertexSorting() {
    };
}
