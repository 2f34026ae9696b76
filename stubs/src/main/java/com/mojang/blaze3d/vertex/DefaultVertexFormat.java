// Stand-in for Mojang's com.mojang.blaze3d.vertex.DefaultVertexFormat (plain: the vanilla vertex layouts by name).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Each layout here is only a name and a number, not built from vertex elements as in the game.
     */
    public static final VertexFormat f_85811_ = new VertexFormat("BLOCK", 32);
    public static final VertexFormat f_85812_ = new VertexFormat("NEW_ENTITY", 36);
    public static final VertexFormat f_85813_ = new VertexFormat("PARTICLE", 28);
    public static final VertexFormat f_85814_ = new VertexFormat("POSITION", 12);
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR", 16);
    public static final VertexFormat f_166851_ = new VertexFormat("POSITION_COLOR_NORMAL", 20);
    public static final VertexFormat f_85816_ = new VertexFormat("POSITION_COLOR_LIGHTMAP", 20);
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX", 20);
    public static final VertexFormat f_85818_ = new VertexFormat("POSITION_COLOR_TEX", 24);
    public static final VertexFormat f_85819_ = new VertexFormat("POSITION_TEX_COLOR", 24);
    public static final VertexFormat f_85820_ = new VertexFormat("POSITION_COLOR_TEX_LIGHTMAP", 28);
    public static final VertexFormat f_85821_ = new VertexFormat("POSITION_TEX_LIGHTMAP_COLOR", 28);
    public static final VertexFormat f_85822_ = new VertexFormat("POSITION_TEX_COLOR_NORMAL", 36);
}
