/*
 * Renders a guest entity with one of eight models, chosen by its integer role, fading in out of a
 * shard cloud. Timing comes from the level's game time, measured against the guest's formed and
 * opened values: the model materialises over the 8 ticks after formed, and the cloud spreads over
 * the 6 ticks after that. posed writes the chosen model's animation fields just before it is
 * animated and drawn, because each model is a single instance shared by every guest this renderer
 * draws. The static registerLayers hooks the model layer definitions into the layer registration
 * event.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.UtaShardsDrawing;
import com.garrezo.inomissing.entities.UtaGuestEntity;
import com.garrezo.inomissing.models.entities.UtaBandAccordionModel;
import com.garrezo.inomissing.models.entities.UtaBandBassModel;
import com.garrezo.inomissing.models.entities.UtaBandDjModel;
import com.garrezo.inomissing.models.entities.UtaBandDrumsModel;
import com.garrezo.inomissing.models.entities.UtaBandGuitarModel;
import com.garrezo.inomissing.models.entities.UtaDancerDevilModel;
import com.garrezo.inomissing.models.entities.UtaDancerMonkeyModel;
import com.garrezo.inomissing.models.entities.UtaFanModel;
import com.garrezo.inomissing.models.entities.UtaFloatModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * The guest, drawn with the model of its role (band member, dancer or fan)
 * forming out of a shard cloud.
 */
public class UtaGuestRenderer extends EntityRenderer<UtaGuestEntity> {
    /**
     * Indexed by role 0 to 6, in the same order as cases 0 to 6 in posed.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[7];
    static {
        String[] names = {"uta_band_dj", "uta_band_bass", "uta_band_guitar", "uta_band_drums",
                "uta_band_accordion", "uta_dancer_devil", "uta_dancer_monkey"};
        for (int i = 0; i < names.length; i++) {
            TEXTURES[i] = new ResourceLocation("inomissing", "textures/models/entities/" + names[i] + ".png");
        }
    }

    private final UtaBandDjModel<Entity> dj;
    private final UtaBandBassModel<Entity> bass;
    private final UtaBandGuitarModel<Entity> guitar;
    private final UtaBandDrumsModel<Entity> drums;
    private final UtaBandAccordionModel<Entity> accordion;
    private final UtaDancerDevilModel<Entity> devil;
    private final UtaDancerMonkeyModel<Entity> monkey;
    private final UtaFanModel<Entity> fan;

    public UtaGuestRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.dj = new UtaBandDjModel<>(context.m_174023_(UtaBandDjModel.LAYER_LOCATION));
        this.bass = new UtaBandBassModel<>(context.m_174023_(UtaBandBassModel.LAYER_LOCATION));
        this.guitar = new UtaBandGuitarModel<>(context.m_174023_(UtaBandGuitarModel.LAYER_LOCATION));
        this.drums = new UtaBandDrumsModel<>(context.m_174023_(UtaBandDrumsModel.LAYER_LOCATION));
        this.accordion = new UtaBandAccordionModel<>(context.m_174023_(UtaBandAccordionModel.LAYER_LOCATION));
        this.devil = new UtaDancerDevilModel<>(context.m_174023_(UtaDancerDevilModel.LAYER_LOCATION));
        this.monkey = new UtaDancerMonkeyModel<>(context.m_174023_(UtaDancerMonkeyModel.LAYER_LOCATION));
        this.fan = new UtaFanModel<>(context.m_174023_(UtaFanModel.LAYER_LOCATION));
    }

    /**
     * Must run during layer-definition registration, before the constructor bakes these layers
     * through the context; it registers nine definitions, the float model's among them.
     */
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(UtaBandDjModel.LAYER_LOCATION, UtaBandDjModel::createBodyLayer);
        event.registerLayerDefinition(UtaBandBassModel.LAYER_LOCATION, UtaBandBassModel::createBodyLayer);
        event.registerLayerDefinition(UtaBandGuitarModel.LAYER_LOCATION, UtaBandGuitarModel::createBodyLayer);
        event.registerLayerDefinition(UtaBandDrumsModel.LAYER_LOCATION, UtaBandDrumsModel::createBodyLayer);
        event.registerLayerDefinition(UtaBandAccordionModel.LAYER_LOCATION, UtaBandAccordionModel::createBodyLayer);
        event.registerLayerDefinition(UtaDancerDevilModel.LAYER_LOCATION, UtaDancerDevilModel::createBodyLayer);
        event.registerLayerDefinition(UtaDancerMonkeyModel.LAYER_LOCATION, UtaDancerMonkeyModel::createBodyLayer);
        event.registerLayerDefinition(UtaFanModel.LAYER_LOCATION, UtaFanModel::createBodyLayer);
        event.registerLayerDefinition(UtaFloatModel.LAYER_LOCATION, UtaFloatModel::createBodyLayer);
    }

    /**
     * Sets the beat and form inputs on the model for this guest's role and returns that model. Any
     * role outside 0 to 6 falls to the fan, which also takes its phase divided by 8 and its
     * variant. The models are shared, so these values hold only until the next guest is posed.
     */
    private EntityModel<Entity> posed(UtaGuestEntity guest, float motion, float form) {
        switch (guest.role()) {
            case 0 -> { this.dj.beat = motion; this.dj.form = form; return this.dj; }
            case 1 -> { this.bass.beat = motion; this.bass.form = form; return this.bass; }
            case 2 -> { this.guitar.beat = motion; this.guitar.form = form; return this.guitar; }
            case 3 -> { this.drums.beat = motion; this.drums.form = form; return this.drums; }
            case 4 -> { this.accordion.beat = motion; this.accordion.form = form; return this.accordion; }
            case 5 -> { this.devil.beat = motion; this.devil.form = form; return this.devil; }
            case 6 -> { this.monkey.beat = motion; this.monkey.form = form; return this.monkey; }
            default -> {
                this.fan.beat = motion;
                this.fan.form = form;
                this.fan.phase = guest.phase() / 8f;
                this.fan.variant = guest.variant();
                return this.fan;
            }
        }
    }

    @Override
    public void m_7392_(UtaGuestEntity guest, float yaw, float partialTick, PoseStack pose, MultiBufferSource sources,
            int light) {
        // Age is game time, not the entity's tick count, so formed() and opened() are compared on
        // that same time base.
        float age = guest.m_9236_().m_46467_() + partialTick;
        // Example: 4 ticks after formed, matter is 0.5 and thin is 0; 11 ticks after, matter is 1
        // and thin is (11 - 8) / 6 = 0.5.
        float matter = Mth.m_14036_((age - guest.formed()) / 8f, 0f, 1f);
        float dream = matter;
        float thin = Mth.m_14036_((age - guest.formed() - 8f) / 6f, 0f, 1f);
        float zoom = guest.scale();

        // Before formed time the model is skipped, but the shard cloud below is still drawn with
        // dream 0.
        if (matter > 0f) {
            // The beat input counts in units of 10 ticks since opened, and it is negative before
            // that time.
            EntityModel<Entity> model = posed(guest, (age - guest.opened()) / 10f, matter);
            model.m_6973_(guest, 0f, 0f, age, 0f, 0f);
            pose.m_85836_();
            pose.m_252781_(Axis.f_252436_.m_252977_(180f - guest.m_146908_()));
            // Scales by the guest's size with X and Y negated, the usual model flip; the 1.501
            // lift then puts the feet at the entity origin.
            pose.m_85841_(-zoom, -zoom, zoom);
            pose.m_252880_(0f, -1.501f, 0f);
            VertexConsumer vertices = sources.m_6299_(RenderType.m_110458_(m_5478_(guest)));
            model.m_7695_(pose, vertices, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            // The fan also gets a glow layer drawn at full brightness.
            if (model == this.fan) {
                VertexConsumer glow = sources.m_6299_(RenderType.m_110488_(UtaFanModel.GLOW_TEXTURE));
                model.m_7695_(pose, glow, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            }
            pose.m_85849_();
        }

        // Drawn after the model, growing with the same value as matter while thin spreads it away.
        UtaShardsDrawing.draw(pose, sources, light, guest.tall(), guest.m_146908_(), dream, thin, age);
        super.m_7392_(guest, yaw, partialTick, pose, sources, light);
    }

    /**
     * Roles below the array length use their own texture, with negatives clamped to index 0. Any
     * higher role uses a fan texture picked by variant, wrapped into 0 to 11 by floorMod, so
     * variant -1 selects index 11.
     */
    @Override
    public ResourceLocation m_5478_(UtaGuestEntity entity) {
        // Fans pick one of their own textures by variant.
        return entity.role() < TEXTURES.length ? TEXTURES[Math.max(0, entity.role())]
                : UtaFanModel.TEXTURES[Math.floorMod(entity.variant(), 12)];
    }
}
