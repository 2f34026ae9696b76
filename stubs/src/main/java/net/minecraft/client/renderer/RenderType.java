// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (plain: a named render type with its texture; nothing is drawn).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds each render type from a name, a vertex format and a list of state shards, and caches it
 * so that each factory returns one shared instance per key. Unlike Minecraft's render types, the
 * textured ones carry only their texture shard, with no shader, transparency, lightmap or overlay.
 * The mode, buffer size and crumbling flag are dropped.
 */
public abstract class RenderType extends RenderStateShard {
    private final VertexFormat f_110389_;
    private final boolean f_110393_;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.f_110389_ = format;
        this.f_110393_ = sortOnUpload;
    }

    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private static RenderType textured(String name, ResourceLocation texture) {
        // The key joins the name and the texture, so a call to entity_solid with texture t is
        // stored under "entity_solid|" followed by t, and a second call with the same texture
        // returns the same object.
        return TYPES.computeIfAbsent(name + "|" + texture, key -> m_173215_(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false)).m_110691_(true)));
    }

    private static RenderType plain(String name, VertexFormat format, VertexFormat.Mode mode) {
        return TYPES.computeIfAbsent(name, key -> m_173215_(name, format, mode, 256, false, false, CompositeState.m_110628_().m_110691_(false)));
    }

    public static RenderType m_110451_() {
        return plain("solid", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS);
    }

    public static RenderType m_110466_() {
        return plain("translucent", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS);
    }

    public static RenderType m_110431_(ResourceLocation texture) {
        return textured("armor_cutout_no_cull", texture);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return textured("entity_solid", texture);
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        return textured("entity_cutout", texture);
    }

    public static RenderType m_110443_(ResourceLocation texture, boolean outline) {
        // Here the outline flag only picks the cache name, and every textured type is built with
        // outline true, whereas Minecraft keeps that flag in the composite state.
        return textured(outline ? "entity_cutout_no_cull" : "entity_cutout_no_cull_no_outline", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return m_110443_(texture, true);
    }

    public static RenderType m_110448_(ResourceLocation texture, boolean outline) {
        return textured(outline ? "entity_cutout_no_cull_z_offset" : "entity_cutout_no_cull_z_offset_no_outline", texture);
    }

    public static RenderType m_110464_(ResourceLocation texture) {
        return m_110448_(texture, true);
    }

    public static RenderType m_110467_(ResourceLocation texture) {
        return textured("item_entity_translucent_cull", texture);
    }

    public static RenderType m_110470_(ResourceLocation texture) {
        return textured("entity_translucent_cull", texture);
    }

    public static RenderType m_110454_(ResourceLocation texture, boolean outline) {
        return textured(outline ? "entity_translucent" : "entity_translucent_no_outline", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return m_110454_(texture, true);
    }

    public static RenderType m_234335_(ResourceLocation texture, boolean outline) {
        return textured(outline ? "entity_translucent_emissive" : "entity_translucent_emissive_no_outline", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return m_234335_(texture, true);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return textured("eyes", texture);
    }

    public static RenderType m_110491_(ResourceLocation texture) {
        return textured("outline", texture);
    }

    public static RenderType m_110484_() {
        return plain("armor_entity_glint", DefaultVertexFormat.f_85817_, VertexFormat.Mode.QUADS);
    }

    public static RenderType m_110502_() {
        return plain("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS);
    }

    public static RenderType m_110504_() {
        return plain("lines", DefaultVertexFormat.f_166851_, VertexFormat.Mode.LINES);
    }

    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public VertexFormat m_110508_() {
        return this.f_110389_;
    }

    @Override
    public String toString() {
        return this.f_110133_;
    }

    static final class CompositeRenderType extends RenderType {
        private final CompositeState f_110511_;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> state.f_110592_.forEach(RenderStateShard::m_110185_), () -> state.f_110592_.forEach(RenderStateShard::m_110188_));
            this.f_110511_ = state;
        }

        @Override
        public String toString() {
            return "RenderType[" + this.f_110133_ + ":" + this.f_110511_ + "]";
        }
    }

    public static final class CompositeState {
        final List<RenderStateShard> f_110592_;
        final boolean outline;

        CompositeState(List<RenderStateShard> states, boolean outline) {
            this.f_110592_ = states;
            this.outline = outline;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        @Override
        public String toString() {
            return "CompositeState" + this.f_110592_;
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            CompositeStateBuilder() {
            }

            private CompositeStateBuilder add(RenderStateShard state) {
                this.states.add(state);
                return this;
            }

            public CompositeStateBuilder m_173290_(EmptyTextureStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_173292_(ShaderStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_110685_(TransparencyStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_110661_(CullStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_110671_(LightmapStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_110677_(OverlayStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_110669_(LayeringStateShard state) {
                return this.add(state);
            }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard state) {
                return this.add(state);
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(this.states), outline);
            }
        }
    }
}
