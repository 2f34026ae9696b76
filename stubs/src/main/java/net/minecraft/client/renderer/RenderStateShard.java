// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard (plain: named render states; setting one up does nothing).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps each shard's name and its setup and clear actions, but every shard defined here gets empty
 * actions. Setting up or clearing one therefore changes no render state, unlike Minecraft's
 * shards, which change GL state.
 */
public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable f_110131_;
    private final Runnable f_110132_;
    protected static final TransparencyStateShard f_110134_ = new TransparencyStateShard("no_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("lightning_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard f_110137_ = new TransparencyStateShard("glint_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard f_110138_ = new TransparencyStateShard("crumbling_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency", () -> {}, () -> {});
    protected static final ShaderStateShard f_173096_ = new ShaderStateShard("no_shader");
    protected static final ShaderStateShard f_173066_ = new ShaderStateShard("rendertype_entity_translucent");
    protected static final ShaderStateShard f_234323_ = new ShaderStateShard("rendertype_entity_translucent_emissive");
    protected static final ShaderStateShard f_173073_ = new ShaderStateShard("rendertype_eyes");
    protected static final ShaderStateShard f_173074_ = new ShaderStateShard("rendertype_energy_swirl");
    protected static final ShaderStateShard f_173076_ = new ShaderStateShard("rendertype_lightning");
    protected static final EmptyTextureStateShard f_110147_ = new EmptyTextureStateShard();
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard(true);
    protected static final LightmapStateShard f_110153_ = new LightmapStateShard(false);
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard(true);
    protected static final OverlayStateShard f_110155_ = new OverlayStateShard(false);
    protected static final CullStateShard f_110158_ = new CullStateShard(true);
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard("always", 519);
    protected static final DepthTestStateShard f_110112_ = new DepthTestStateShard("==", 514);
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=", 515);
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard(true, true);
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);
    protected static final WriteMaskStateShard f_110116_ = new WriteMaskStateShard(false, true);
    protected static final LayeringStateShard f_110117_ = new LayeringStateShard("no_layering", () -> {}, () -> {});
    protected static final LayeringStateShard f_110118_ = new LayeringStateShard("polygon_offset_layering", () -> {}, () -> {});
    protected static final LayeringStateShard f_110119_ = new LayeringStateShard("view_offset_z_layering", () -> {}, () -> {});

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.f_110131_ = setupState;
        this.f_110132_ = clearState;
    }

    public void m_110185_() {
        this.f_110131_.run();
    }

    public void m_110188_() {
        this.f_110132_.run();
    }

    @Override
    public String toString() {
        return this.f_110133_;
    }

    protected static class BooleanStateShard extends RenderStateShard {
        private final boolean enabled;

        public BooleanStateShard(String name, Runnable setupState, Runnable clearState, boolean enabled) {
            super(name, setupState, clearState);
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return this.f_110133_ + "[" + this.enabled + "]";
        }
    }

    protected static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    protected static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard() {
            this("shader");
        }

        ShaderStateShard(String name) {
            super(name, () -> {}, () -> {});
        }
    }

    protected static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }

        EmptyTextureStateShard() {
            super("texture", () -> {}, () -> {});
        }
    }

    protected static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;

        /**
         * The blur and mipmap flags are ignored and nothing binds the texture on setup, unlike
         * Minecraft.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super(() -> {}, () -> {});
            this.texture = texture;
        }

        @Override
        public String toString() {
            return this.f_110133_ + "[" + this.texture + "]";
        }
    }

    protected static class LightmapStateShard extends BooleanStateShard {
        public LightmapStateShard(boolean lightmap) {
            super("lightmap", () -> {}, () -> {}, lightmap);
        }
    }

    protected static class OverlayStateShard extends BooleanStateShard {
        public OverlayStateShard(boolean overlay) {
            super("overlay", () -> {}, () -> {}, overlay);
        }
    }

    protected static class CullStateShard extends BooleanStateShard {
        public CullStateShard(boolean cull) {
            super("cull", () -> {}, () -> {}, cull);
        }
    }

    protected static class DepthTestStateShard extends RenderStateShard {
        /**
         * The name and depth function are both ignored, while Minecraft's shard sets that depth
         * function when it is set up.
         */
        public DepthTestStateShard(String name, int function) {
            super("depth_test", () -> {}, () -> {});
        }
    }

    protected static class WriteMaskStateShard extends RenderStateShard {
        /**
         * Both flags are ignored, while Minecraft's shard turns colour and depth writes on or off
         * with them.
         */
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask_state", () -> {}, () -> {});
        }
    }

    protected static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }
}
