// Stand-in for Minecraft's net.minecraft.client.Minecraft (plain: the client, holding the local player and level the start sets; its
// renderers are made from what the mods register on the client's mod-bus events; nothing is drawn).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class Minecraft {
    private static Minecraft f_90981_;
    public boolean f_90980_ = true;
    public final Options f_91066_ = new Options();
    public final Gui f_91065_ = new Gui(this);
    public final Font f_91062_ = new Font();
    public final LevelRenderer f_91060_;
    public final GameRenderer f_91063_;
    public final ParticleEngine f_91061_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public Entity f_91076_;
    private Entity f_91075_;
    private final Window f_90990_ = new Window(854, 480);
    private final TextureManager f_90987_ = new TextureManager();
    private final TextureAtlas blockAtlas = new TextureAtlas(TextureAtlas.f_118259_);
    private final EntityModelSet f_167847_ = new EntityModelSet();
    private final BlockColors f_91039_ = new BlockColors();
    private final BlockRenderDispatcher f_91037_;
    private final ItemRenderer f_91042_;
    private final EntityRenderDispatcher f_91024_;
    private final BlockEntityRenderDispatcher f_167982_;
    private final RenderBuffers f_91018_ = new RenderBuffers();
    private final SoundManager f_91035_ = new SoundManager();
    private final SkinManager f_91046_ = new SkinManager();
    private final ResourceManager f_91036_ = new ClasspathResourceManager("assets", Minecraft.class.getClassLoader());
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private boolean f_91012_;
    private float f_91013_;

    public Minecraft() {
        f_90981_ = this;
        this.f_90987_.m_118495_(TextureAtlas.f_118259_, this.blockAtlas);
        this.f_91037_ = new BlockRenderDispatcher(new BlockModelShaper(this.blockAtlas), this.f_91039_);
        this.f_91042_ = new ItemRenderer(this.blockAtlas);
        this.f_91024_ = new EntityRenderDispatcher(this, this.f_90987_, this.f_91042_, this.f_91037_, this.f_91062_, this.f_91066_, this.f_167847_);
        this.f_167982_ = new BlockEntityRenderDispatcher(this.f_91062_, this.f_167847_, this::m_91289_, this::m_91291_, this::m_91290_);
        this.f_91063_ = new GameRenderer(this, this.f_91024_.m_234586_(), this.f_91018_);
        this.f_91060_ = new LevelRenderer(this, this.f_91018_);
        this.f_91061_ = new ParticleEngine(null);
        this.m_91391_();
    }

    public static Minecraft m_91087_() {
        // Creates a client on first use in this stub. Minecraft's getInstance only returns the
        // instance its constructor stored.
        if (f_90981_ == null) {
            new Minecraft();
        }
        return f_90981_;
    }

    public void m_91391_() {
        // Each call posts these registration events again and reloads at once on the calling
        // thread. Minecraft posts them once at start-up and reloads asynchronously.
        this.reloadListeners.clear();
        ForgeHooksClient.postModBusEvent(new RegisterClientReloadListenersEvent(this.reloadListeners));
        ForgeHooksClient.postModBusEvent(new RegisterDimensionSpecialEffectsEvent());
        ForgeHooksClient.postModBusEvent(new RegisterParticleProvidersEvent());
        ForgeHooksClient.postModBusEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        ForgeHooksClient.postModBusEvent(new EntityRenderersEvent.RegisterRenderers());
        this.f_167847_.m_6213_(this.f_91036_);
        this.f_167982_.m_6213_(this.f_91036_);
        this.f_91024_.m_6213_(this.f_91036_);
        for (PreparableReloadListener listener : this.reloadListeners) {
            if (listener instanceof ResourceManagerReloadListener simple) {
                simple.m_6213_(this.f_91036_);
            }
        }
    }

    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Any pausing screen pauses the game here. Minecraft pauses only in single player, on an
        // integrated server not opened to LAN.
        this.f_91012_ = this.f_91080_ != null && this.f_91080_.m_7043_();
        if (this.f_91080_ != null) {
            this.f_91080_.m_86600_();
        }
        this.f_91065_.m_193832_();
        if (this.f_91080_ == null && this.f_91074_ != null) {
            this.m_91279_();
        }
        if (this.f_91073_ != null && !this.f_91012_) {
            this.f_91063_.m_109148_();
            this.f_91060_.m_109823_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.START, this.f_91073_, () -> true));
            this.f_91073_.m_8793_(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.END, this.f_91073_, () -> true));
            this.f_91061_.m_107388_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void m_91279_() {
        while (this.f_91066_.f_92096_.m_90859_()) {
            this.m_91392_();
        }
        while (this.f_91066_.f_92095_.m_90859_()) {
            this.m_91277_();
        }
    }

    private boolean m_91392_() {
        // Only the event and the swing happen here. The hit result never attacks an entity or
        // starts breaking a block, as Minecraft's startAttack does.
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0, this.f_91066_.f_92096_, InteractionHand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            if (event.shouldSwingHand()) {
                this.f_91074_.m_6674_(InteractionHand.MAIN_HAND);
            }
            return false;
        }
        if (event.shouldSwingHand()) {
            this.f_91074_.m_6674_(InteractionHand.MAIN_HAND);
        }
        return true;
    }

    private void m_91277_() {
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(1, this.f_91066_.f_92095_, hand);
            // A hand whose event is not cancelled gets no entity, block or item use in this stub.
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.shouldSwingHand()) {
                    this.f_91074_.m_6674_(hand);
                }
                return;
            }
        }
    }

    public void m_91152_(Screen screen) {
        // No screen-opening event is posted and a null screen stays null, where Minecraft shows
        // the title screen if no level is loaded.
        if (this.f_91080_ != null) {
            this.f_91080_.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, this.f_90990_.m_85445_(), this.f_90990_.m_85446_());
        }
    }

    public Window m_91268_() {
        return this.f_90990_;
    }

    public RenderBuffers m_91269_() {
        return this.f_91018_;
    }

    public float m_91296_() {
        // Nothing assigns this field, so both partial-tick getters return 0, unlike Minecraft.
        return this.f_91013_;
    }

    public float getPartialTick() {
        return this.f_91013_;
    }

    public boolean m_91104_() {
        return this.f_91012_;
    }

    public EntityModelSet m_167973_() {
        return this.f_167847_;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return this.f_167982_;
    }

    public EntityRenderDispatcher m_91290_() {
        return this.f_91024_;
    }

    public ItemRenderer m_91291_() {
        return this.f_91042_;
    }

    public BlockRenderDispatcher m_91289_() {
        return this.f_91037_;
    }

    public BlockColors m_91298_() {
        return this.f_91039_;
    }

    public Entity m_91288_() {
        return this.f_91075_ != null ? this.f_91075_ : this.f_91074_;
    }

    public TextureManager m_91097_() {
        return this.f_90987_;
    }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation location) {
        TextureAtlas atlas = location.equals(TextureAtlas.f_118259_) ? this.blockAtlas : new TextureAtlas(location);
        return atlas::m_118316_;
    }

    public ResourceManager m_91098_() {
        return this.f_91036_;
    }

    public SoundManager m_91106_() {
        return this.f_91035_;
    }

    public SkinManager m_91109_() {
        return this.f_91046_;
    }

    public ClientPacketListener m_91403_() {
        return this.f_91074_ == null ? null : this.f_91074_.f_108617_;
    }
}
