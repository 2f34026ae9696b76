/*
 * Wires up the client-side Smile partial morphs and drives their gesture animations.
 * registerLayers supplies a layer definition for each model location, and addLayers then builds
 * one model per form into ModMorphs.Client.PARTIAL_MORPHS_RENDERERS, so each form shares one model
 * instance across all entities. Before each living entity renders, onRenderLiving calls tell,
 * which turns each equipped ability's running cooldown into a 0..1 progress value and writes it
 * onto the active form's model. A PlayerPoses hook registered by Setup refreshes that progress and
 * bends the player's own model. The static handPass flag links the two: onRenderHand sets it,
 * onRenderLiving clears it, and the hook does nothing while it is set.
 */
package com.garrezo.inomissing.abilities.smile;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.smile.albatross.AlbatrossSmileForm;
import com.garrezo.inomissing.abilities.smile.alpaca.AlpacaSmileForm;
import com.garrezo.inomissing.abilities.smile.anaconda.AnacondaSmileForm;
import com.garrezo.inomissing.abilities.smile.bakedanuki.BakedanukiSmileForm;
import com.garrezo.inomissing.abilities.smile.cheetah.CheetahSmileForm;
import com.garrezo.inomissing.abilities.smile.cobra.CobraSmileForm;
import com.garrezo.inomissing.abilities.smile.dachshund.DachshundSmileForm;
import com.garrezo.inomissing.abilities.smile.dalmatian.DalmatianSmileForm;
import com.garrezo.inomissing.abilities.smile.eagle.EagleSmileForm;
import com.garrezo.inomissing.abilities.smile.falcon.FalconSmileForm;
import com.garrezo.inomissing.abilities.smile.jackal.JackalSmileForm;
import com.garrezo.inomissing.abilities.smile.kabuto.KabutoSmileForm;
import com.garrezo.inomissing.abilities.smile.kyubi.KyubiSmileForm;
import com.garrezo.inomissing.abilities.smile.okuchi.OkuchiSmileForm;
import com.garrezo.inomissing.abilities.smile.onyudo.OnyudoSmileForm;
import com.garrezo.inomissing.abilities.smile.orochi.OrochiSmileForm;
import com.garrezo.inomissing.abilities.smile.pachy.PachySmileForm;
import com.garrezo.inomissing.abilities.smile.pegasus.PegasusSmileForm;
import com.garrezo.inomissing.abilities.smile.rosa.RosaSmileForm;
import com.garrezo.inomissing.abilities.smile.sabertiger.SaberTigerSmileForm;
import com.garrezo.inomissing.abilities.smile.seiryu.SeiryuSmileForm;
import com.garrezo.inomissing.abilities.smile.spino.SpinoSmileForm;
import com.garrezo.inomissing.abilities.smile.suzume.SuzumeSmileForm;
import com.garrezo.inomissing.abilities.smile.tama.TamaSmileForm;
import com.garrezo.inomissing.abilities.smile.tanuki.TanukiSmileForm;
import com.garrezo.inomissing.abilities.smile.triceratops.TriceratopsSmileForm;
import com.garrezo.inomissing.abilities.smile.uma.UmaSmileForm;
import com.garrezo.inomissing.abilities.smile.vampire.VampireSmileForm;
import com.garrezo.inomissing.abilities.smile.wolf.WolfSmileForm;
import com.garrezo.inomissing.models.morphs.partials.AlbatrossSmileWingsModel;
import com.garrezo.inomissing.models.morphs.partials.AlpacaSmileAlpacamanModel;
import com.garrezo.inomissing.models.morphs.partials.AnacondaSmileTailModel;
import com.garrezo.inomissing.models.morphs.partials.BakedanukiSmileBrushModel;
import com.garrezo.inomissing.models.morphs.partials.CheetahSmileBustModel;
import com.garrezo.inomissing.models.morphs.partials.CobraSmileSnakemanModel;
import com.garrezo.inomissing.models.morphs.partials.DachshundSmileSausageModel;
import com.garrezo.inomissing.models.morphs.partials.DalmatianSmileTailModel;
import com.garrezo.inomissing.models.morphs.partials.EagleSmileHawkmanModel;
import com.garrezo.inomissing.models.morphs.partials.FalconSmileWingsModel;
import com.garrezo.inomissing.models.morphs.partials.JackalSmileHatModel;
import com.garrezo.inomissing.models.morphs.partials.KabutoSmileBeetlemanModel;
import com.garrezo.inomissing.models.morphs.partials.KyubiSmileTailsModel;
import com.garrezo.inomissing.models.morphs.partials.OkuchiSmileHandModel;
import com.garrezo.inomissing.models.morphs.partials.OnyudoSmileHeadModel;
import com.garrezo.inomissing.models.morphs.partials.OrochiSmileHairModel;
import com.garrezo.inomissing.models.morphs.partials.PachySmileDomeModel;
import com.garrezo.inomissing.models.morphs.partials.PegasusSmileAnklesModel;
import com.garrezo.inomissing.models.morphs.partials.RosaSmileLegsModel;
import com.garrezo.inomissing.models.morphs.partials.SaberTigerSmileHeadModel;
import com.garrezo.inomissing.models.morphs.partials.SeiryuSmileArmModel;
import com.garrezo.inomissing.models.morphs.partials.SeiryuSmileBeltModel;
import com.garrezo.inomissing.models.morphs.partials.SeiryuSmileHornsModel;
import com.garrezo.inomissing.models.morphs.partials.SpinoSmileSailModel;
import com.garrezo.inomissing.models.morphs.partials.SuzumeSmileBeegirlModel;
import com.garrezo.inomissing.models.morphs.partials.TamaSmileChickenModel;
import com.garrezo.inomissing.models.morphs.partials.TanukiSmileBackpackModel;
import com.garrezo.inomissing.models.morphs.partials.TriceratopsSmileFrillModel;
import com.garrezo.inomissing.models.morphs.partials.TriceratopsSmileHornsModel;
import com.garrezo.inomissing.models.morphs.partials.UmaSmileCentaurModel;
import com.garrezo.inomissing.models.morphs.partials.UmaSmileLegsModel;
import com.garrezo.inomissing.models.morphs.partials.VampireSmileBatmanModel;
import com.garrezo.inomissing.models.morphs.partials.WolfSmileBellyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client-side wiring for the Smile partial morphs: registers their layer
 * definitions and renderers, and feeds every gesture model its animation
 * progress from the player's ability cooldowns.
 *
 * <p>Each gesture reads its ability's {@link CooldownComponent}: while the
 * cooldown is running, the elapsed fraction becomes the animation progress, so
 * the move animates when it was used and stops on its own afterwards.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SmileModels {

    /** Set while the first-person hand is rendered; cleared before each living entity render. */
    private static boolean handPass;

    /**
     * Every member is static, so the class is never instantiated.
     */
    private SmileModels() { }

    /**
     * This method has no subscription of its own and runs only when a caller passes it the event.
     * Each LAYER_LOCATION registered here is the same key that addLayers reads through
     * ctx.m_174023_. A model added to addLayers without a matching line here has no definition to
     * read. There are 33 registrations, matching the 33 puts in addLayers.
     */
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(WolfSmileBellyModel.LAYER_LOCATION, WolfSmileBellyModel::createBodyLayer);
        event.registerLayerDefinition(TanukiSmileBackpackModel.LAYER_LOCATION, TanukiSmileBackpackModel::createBodyLayer);
        event.registerLayerDefinition(DachshundSmileSausageModel.LAYER_LOCATION, DachshundSmileSausageModel::createBodyLayer);
        event.registerLayerDefinition(JackalSmileHatModel.LAYER_LOCATION, JackalSmileHatModel::createBodyLayer);
        event.registerLayerDefinition(DalmatianSmileTailModel.LAYER_LOCATION, DalmatianSmileTailModel::createBodyLayer);
        event.registerLayerDefinition(FalconSmileWingsModel.LAYER_LOCATION, FalconSmileWingsModel::createBodyLayer);
        event.registerLayerDefinition(AlbatrossSmileWingsModel.LAYER_LOCATION, AlbatrossSmileWingsModel::createBodyLayer);
        event.registerLayerDefinition(EagleSmileHawkmanModel.LAYER_LOCATION, EagleSmileHawkmanModel::createBodyLayer);
        event.registerLayerDefinition(TamaSmileChickenModel.LAYER_LOCATION, TamaSmileChickenModel::createBodyLayer);
        event.registerLayerDefinition(SaberTigerSmileHeadModel.LAYER_LOCATION, SaberTigerSmileHeadModel::createBodyLayer);
        event.registerLayerDefinition(CheetahSmileBustModel.LAYER_LOCATION, CheetahSmileBustModel::createBodyLayer);
        event.registerLayerDefinition(AlpacaSmileAlpacamanModel.LAYER_LOCATION, AlpacaSmileAlpacamanModel::createBodyLayer);
        // Uma, Triceratops and Seiryu each have more than one model, and every model needs its own
        // registration even though the models share an ability class.
        event.registerLayerDefinition(UmaSmileLegsModel.LAYER_LOCATION, UmaSmileLegsModel::createBodyLayer);
        event.registerLayerDefinition(UmaSmileCentaurModel.LAYER_LOCATION, UmaSmileCentaurModel::createBodyLayer);
        event.registerLayerDefinition(TriceratopsSmileFrillModel.LAYER_LOCATION, TriceratopsSmileFrillModel::createBodyLayer);
        event.registerLayerDefinition(TriceratopsSmileHornsModel.LAYER_LOCATION, TriceratopsSmileHornsModel::createBodyLayer);
        event.registerLayerDefinition(PachySmileDomeModel.LAYER_LOCATION, PachySmileDomeModel::createBodyLayer);
        event.registerLayerDefinition(SpinoSmileSailModel.LAYER_LOCATION, SpinoSmileSailModel::createBodyLayer);
        event.registerLayerDefinition(RosaSmileLegsModel.LAYER_LOCATION, RosaSmileLegsModel::createBodyLayer);
        event.registerLayerDefinition(CobraSmileSnakemanModel.LAYER_LOCATION, CobraSmileSnakemanModel::createBodyLayer);
        event.registerLayerDefinition(AnacondaSmileTailModel.LAYER_LOCATION, AnacondaSmileTailModel::createBodyLayer);
        event.registerLayerDefinition(KabutoSmileBeetlemanModel.LAYER_LOCATION, KabutoSmileBeetlemanModel::createBodyLayer);
        event.registerLayerDefinition(SuzumeSmileBeegirlModel.LAYER_LOCATION, SuzumeSmileBeegirlModel::createBodyLayer);
        event.registerLayerDefinition(OrochiSmileHairModel.LAYER_LOCATION, OrochiSmileHairModel::createBodyLayer);
        event.registerLayerDefinition(OnyudoSmileHeadModel.LAYER_LOCATION, OnyudoSmileHeadModel::createBodyLayer);
        event.registerLayerDefinition(VampireSmileBatmanModel.LAYER_LOCATION, VampireSmileBatmanModel::createBodyLayer);
        event.registerLayerDefinition(PegasusSmileAnklesModel.LAYER_LOCATION, PegasusSmileAnklesModel::createBodyLayer);
        event.registerLayerDefinition(KyubiSmileTailsModel.LAYER_LOCATION, KyubiSmileTailsModel::createBodyLayer);
        event.registerLayerDefinition(OkuchiSmileHandModel.LAYER_LOCATION, OkuchiSmileHandModel::createBodyLayer);
        event.registerLayerDefinition(BakedanukiSmileBrushModel.LAYER_LOCATION, BakedanukiSmileBrushModel::createBodyLayer);
        // The three Seiryu models (arm, horns, belt) are registered separately. Each pairs with
        // its own form key in addLayers.
        event.registerLayerDefinition(SeiryuSmileArmModel.LAYER_LOCATION, SeiryuSmileArmModel::createBodyLayer);
        event.registerLayerDefinition(SeiryuSmileHornsModel.LAYER_LOCATION, SeiryuSmileHornsModel::createBodyLayer);
        event.registerLayerDefinition(SeiryuSmileBeltModel.LAYER_LOCATION, SeiryuSmileBeltModel::createBodyLayer);
    }

    /**
     * Bakes each Smile model from its layer and registers it in the shared
     * partial-morph renderer map under its form.
     */
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // One context serves every model built below.
        EntityRendererProvider.Context ctx = event.getContext();
        // The key is the MorphInfo returned by FORM.get(). model() later looks up with the same
        // registry object, so the key and the lookup must name the same form. A put for a key that
        // is already present replaces the earlier renderer.
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(WolfSmileForm.FORM.get(), new WolfSmileBellyModel<>(ctx.m_174023_(WolfSmileBellyModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(TanukiSmileForm.FORM.get(), new TanukiSmileBackpackModel<>(ctx.m_174023_(TanukiSmileBackpackModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(DachshundSmileForm.FORM.get(), new DachshundSmileSausageModel<>(ctx.m_174023_(DachshundSmileSausageModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(JackalSmileForm.FORM.get(), new JackalSmileHatModel<>(ctx.m_174023_(JackalSmileHatModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(DalmatianSmileForm.FORM.get(), new DalmatianSmileTailModel<>(ctx.m_174023_(DalmatianSmileTailModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(FalconSmileForm.FORM.get(), new FalconSmileWingsModel<>(ctx.m_174023_(FalconSmileWingsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(AlbatrossSmileForm.FORM.get(), new AlbatrossSmileWingsModel<>(ctx.m_174023_(AlbatrossSmileWingsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(EagleSmileForm.FORM.get(), new EagleSmileHawkmanModel<>(ctx.m_174023_(EagleSmileHawkmanModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(TamaSmileForm.FORM.get(), new TamaSmileChickenModel<>(ctx.m_174023_(TamaSmileChickenModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SaberTigerSmileForm.FORM.get(), new SaberTigerSmileHeadModel<>(ctx.m_174023_(SaberTigerSmileHeadModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(CheetahSmileForm.FORM.get(), new CheetahSmileBustModel<>(ctx.m_174023_(CheetahSmileBustModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(AlpacaSmileForm.FORM.get(), new AlpacaSmileAlpacamanModel<>(ctx.m_174023_(AlpacaSmileAlpacamanModel.LAYER_LOCATION)));
        // LEGS and CENTAUR are separate forms with separate models. tell and the pose hook look
        // each one up under the same registry object used here.
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(UmaSmileForm.LEGS.get(), new UmaSmileLegsModel<>(ctx.m_174023_(UmaSmileLegsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(UmaSmileForm.CENTAUR.get(), new UmaSmileCentaurModel<>(ctx.m_174023_(UmaSmileCentaurModel.LAYER_LOCATION)));
        // Like Uma, Triceratops keys two models, FRILL and HORNS. Each is looked up independently
        // later.
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(TriceratopsSmileForm.FRILL.get(), new TriceratopsSmileFrillModel<>(ctx.m_174023_(TriceratopsSmileFrillModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(TriceratopsSmileForm.HORNS.get(), new TriceratopsSmileHornsModel<>(ctx.m_174023_(TriceratopsSmileHornsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(PachySmileForm.FORM.get(), new PachySmileDomeModel<>(ctx.m_174023_(PachySmileDomeModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SpinoSmileForm.FORM.get(), new SpinoSmileSailModel<>(ctx.m_174023_(SpinoSmileSailModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(RosaSmileForm.FORM.get(), new RosaSmileLegsModel<>(ctx.m_174023_(RosaSmileLegsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(CobraSmileForm.FORM.get(), new CobraSmileSnakemanModel<>(ctx.m_174023_(CobraSmileSnakemanModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(AnacondaSmileForm.FORM.get(), new AnacondaSmileTailModel<>(ctx.m_174023_(AnacondaSmileTailModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(KabutoSmileForm.FORM.get(), new KabutoSmileBeetlemanModel<>(ctx.m_174023_(KabutoSmileBeetlemanModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SuzumeSmileForm.FORM.get(), new SuzumeSmileBeegirlModel<>(ctx.m_174023_(SuzumeSmileBeegirlModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(OrochiSmileForm.FORM.get(), new OrochiSmileHairModel<>(ctx.m_174023_(OrochiSmileHairModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(OnyudoSmileForm.FORM.get(), new OnyudoSmileHeadModel<>(ctx.m_174023_(OnyudoSmileHeadModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(VampireSmileForm.FORM.get(), new VampireSmileBatmanModel<>(ctx.m_174023_(VampireSmileBatmanModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(PegasusSmileForm.FORM.get(), new PegasusSmileAnklesModel<>(ctx.m_174023_(PegasusSmileAnklesModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(KyubiSmileForm.FORM.get(), new KyubiSmileTailsModel<>(ctx.m_174023_(KyubiSmileTailsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(OkuchiSmileForm.FORM.get(), new OkuchiSmileHandModel<>(ctx.m_174023_(OkuchiSmileHandModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(BakedanukiSmileForm.FORM.get(), new BakedanukiSmileBrushModel<>(ctx.m_174023_(BakedanukiSmileBrushModel.LAYER_LOCATION)));
        // Seiryu keys three forms, ARM, HORNS and BELT, each bound to its own model instance.
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SeiryuSmileForm.ARM.get(), new SeiryuSmileArmModel<>(ctx.m_174023_(SeiryuSmileArmModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SeiryuSmileForm.HORNS.get(), new SeiryuSmileHornsModel<>(ctx.m_174023_(SeiryuSmileHornsModel.LAYER_LOCATION)));
        ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SeiryuSmileForm.BELT.get(), new SeiryuSmileBeltModel<>(ctx.m_174023_(SeiryuSmileBeltModel.LAYER_LOCATION)));
    }

    // ----- gesture animation sync -----

    /** The Smile render model for a form, or null if the form isn't active (or isn't that model). */
    private static <M> M model(LivingEntity entity, RegistryObject<MorphInfo> form, Class<M> kind) {
        // The result is null when no renderer was put for this form.
        Object render = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(form.get());
        // The form must be active on this entity, and the stored renderer must be of the requested
        // class. kind.isInstance(null) is false, so a missing entry also yields null. The type
        // check lets callers skip a form whose map entry holds another model type, instead of
        // failing with a ClassCastException.
        return form.get().isActive(entity) && kind.isInstance(render) ? kind.cast(render) : null;
    }

    /**
     * Gesture progress from an ability's cooldown: rises from 0 while the cooldown
     * runs and drops back to 0 once {@code duration} ticks have passed or the
     * cooldown ends. If the entity has no such ability or component it reads 0.
     */
    private static float gesture(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> ability, int duration, float partialTick) {
        // The chain goes: ability capability, then the equipped instance of this ability, then its
        // cooldown component, then kept only while on cooldown. Any empty step ends in orElse(0F).
        // A null equipped ability becomes an empty optional at the first map. The unchecked cast
        // lets a registry object typed with a wildcard pass as a plain AbilityCore.
        return AbilityCapability.get(entity)
                .map(cap -> cap.getEquippedAbility((AbilityCore<?>) ability.get()))
                .flatMap(a -> a.getComponent(ModAbilityComponents.COOLDOWN.get()))
                .filter(CooldownComponent::isOnCooldown)
                .map(c -> {
                    // Elapsed ticks are start minus remaining, plus the frame's partialTick,
                    // divided by duration. For example, start 100, remaining 94, partialTick 0.5
                    // and duration 12 give 6.5 / 12 ≈ 0.54. At remaining 88 the same values give
                    // 12.5 / 12, which is at least 1. duration must be positive; every caller in
                    // this class passes 12 or more.
                    float p = (c.getStartCooldown() - c.getCooldown() + partialTick) / duration;
                    // Reaching 1 returns 0 rather than 1, so the gesture switches off at the end
                    // instead of holding its last frame. A negative value, seen when remaining
                    // exceeds start, is clamped to 0.
                    return p >= 1 ? 0 : Math.max(0, p);
                })
                .orElse(0F);
    }

    /** Once past its first few ticks, an airborne gesture drops to 0 when the entity is on the ground. */
    private static float aloft(LivingEntity entity, float progress, int groundedDuration, int fullDuration) {
        // The threshold is (groundedDuration + 2) / fullDuration. Falcon's glide gives (4 + 2) /
        // 130 ≈ 0.046, about 6 ticks in; Albatross gives (2 + 2) / 80 = 0.05, 4 ticks in. Below
        // the threshold, progress is kept even while m_20096_() is true, so the move can begin
        // from the ground. Above it, a true m_20096_() cuts progress to 0.
        return progress > (groundedDuration + 2F) / fullDuration && entity.m_20096_() ? 0 : progress;
    }

    /** Feed every Smile gesture model its current progress for {@code entity}. */
    private static void tell(LivingEntity entity, float partialTick) {
        // Each form has one shared model, so these fields hold values for whichever entity was
        // told last. tell must run right before that entity's model is drawn or posed. Models of
        // inactive forms are skipped and keep their previous values. The integer passed to gesture
        // is that move's animation length in ticks.
        WolfSmileBellyModel belly = model(entity, WolfSmileForm.FORM, WolfSmileBellyModel.class);
        if (belly != null) {
            // The bite plays over 12 ticks and the howl over 40. Each field reads 0 once its span
            // has passed, even while the cooldown continues.
            belly.bite = gesture(entity, WolfSmileForm.BELLY_BITE, 12, partialTick);
            belly.howl = gesture(entity, WolfSmileForm.BELLY_HOWL, 40, partialTick);
        }
        TanukiSmileBackpackModel backpack = model(entity, TanukiSmileForm.FORM, TanukiSmileBackpackModel.class);
        if (backpack != null) {
            // The 100-tick nap progress is also the gate the pose hook uses before posing the
            // player for Tanuki.
            backpack.awaken = gesture(entity, TanukiSmileForm.RUDE_AWAKENING, 30, partialTick);
            backpack.nap = gesture(entity, TanukiSmileForm.BIG_NAP, 100, partialTick);
        }
        DachshundSmileSausageModel sausage = model(entity, DachshundSmileForm.FORM, DachshundSmileSausageModel.class);
        if (sausage != null) {
            // The pose hook poses the player for Dachshund on every call while the form is active.
            // Both values feed DachshundSmileSausageModel.posePlayer through the model.
            sausage.sweep = gesture(entity, DachshundSmileForm.WAIST_SWEEP, 16, partialTick);
            sausage.sniff = gesture(entity, DachshundSmileForm.SNIFF, 30, partialTick);
        }
        JackalSmileHatModel hat = model(entity, JackalSmileForm.FORM, JackalSmileHatModel.class);
        if (hat != null) {
            hat.cackle = gesture(entity, JackalSmileForm.CACKLE, 30, partialTick);
            hat.scavenge = gesture(entity, JackalSmileForm.SCAVENGER, 24, partialTick);
        }
        DalmatianSmileTailModel tail = model(entity, DalmatianSmileForm.FORM, DalmatianSmileTailModel.class);
        if (tail != null) {
            // The pose hook only poses the player when spin is above 0, that is, within the first
            // 16 ticks of SPOTTED_SPIN's cooldown.
            tail.lash = gesture(entity, DalmatianSmileForm.TAIL_LASH, 14, partialTick);
            tail.spin = gesture(entity, DalmatianSmileForm.SPOTTED_SPIN, 16, partialTick);
        }
        FalconSmileWingsModel wings = model(entity, FalconSmileForm.FORM, FalconSmileWingsModel.class);
        if (wings != null) {
            wings.buffet = gesture(entity, FalconSmileForm.WING_BUFFET, 16, partialTick);
            // The glide uses 130 ticks both as the gesture length and as aloft's fullDuration. If
            // one changes, the other must change with it, or the landing threshold shifts.
            wings.glide = aloft(entity, gesture(entity, FalconSmileForm.GLIDE, 130, partialTick), 4, 130);
        }
        AlbatrossSmileWingsModel albatross = model(entity, AlbatrossSmileForm.FORM, AlbatrossSmileWingsModel.class);
        if (albatross != null) {
            albatross.gale = gesture(entity, AlbatrossSmileForm.WING_GALE, 20, partialTick);
            // The takeoff uses 80 for both values, and a grounded span of 2 gives a landing cutoff
            // 4 ticks in.
            albatross.takeoff = aloft(entity, gesture(entity, AlbatrossSmileForm.FAILED_TAKEOFF, 80, partialTick), 2, 80);
        }
        EagleSmileHawkmanModel eagle = model(entity, EagleSmileForm.FORM, EagleSmileHawkmanModel.class);
        if (eagle != null) {
            // Eagle's peck and eye, like Tama's below, are only set here. The pose hook has no
            // block for either form.
            eagle.peck = gesture(entity, EagleSmileForm.SKULL_BEAK, 12, partialTick);
            eagle.eye = gesture(entity, EagleSmileForm.EAGLE_EYE, 40, partialTick);
        }
        TamaSmileChickenModel tama = model(entity, TamaSmileForm.FORM, TamaSmileChickenModel.class);
        if (tama != null) {
            tama.peck = gesture(entity, TamaSmileForm.PECK, 16, partialTick);
            tama.lay = gesture(entity, TamaSmileForm.LAY, 30, partialTick);
        }
        SaberTigerSmileHeadModel stig = model(entity, SaberTigerSmileForm.FORM, SaberTigerSmileHeadModel.class);
        if (stig != null) {
            stig.fangs = gesture(entity, SaberTigerSmileForm.PLUNGING_FANGS, 14, partialTick);
            // BRISTLING_FUR runs over 100 ticks, so its cooldown must last at least that long, or
            // the value returns to 0 before the animation ends.
            stig.bristle = gesture(entity, SaberTigerSmileForm.BRISTLING_FUR, 100, partialTick);
        }
        CheetahSmileBustModel cheetah = model(entity, CheetahSmileForm.FORM, CheetahSmileBustModel.class);
        if (cheetah != null) {
            cheetah.claws = gesture(entity, CheetahSmileForm.CROSSED_CLAWS, 12, partialTick);
            // SHORT_SPRINT spans 120 ticks, one of the longest spans in tell after Falcon's glide.
            cheetah.sprint = gesture(entity, CheetahSmileForm.SHORT_SPRINT, 120, partialTick);
        }
        AlpacaSmileAlpacamanModel alpacaman = model(entity, AlpacaSmileForm.FORM, AlpacaSmileAlpacamanModel.class);
        if (alpacaman != null) {
            alpacaman.bite = gesture(entity, AlpacaSmileForm.TEETH, 12, partialTick);
            alpacaman.alarm = gesture(entity, AlpacaSmileForm.ALARM_CALL, 40, partialTick);
        }
        // Each Uma model is checked on its own, so an entity with both forms active has both
        // models updated.
        UmaSmileLegsModel uma = model(entity, UmaSmileForm.LEGS, UmaSmileLegsModel.class);
        if (uma != null) {
            uma.buck = gesture(entity, UmaSmileForm.BUCK, 14, partialTick);
            uma.gallop = gesture(entity, UmaSmileForm.GALLOP, 120, partialTick);
        }
        UmaSmileCentaurModel uc = model(entity, UmaSmileForm.CENTAUR, UmaSmileCentaurModel.class);
        if (uc != null) {
            // CHARGE and REAR_UP share a 20-tick length, but each reads its own ability's
            // cooldown.
            uc.charge = gesture(entity, UmaSmileForm.CHARGE, 20, partialTick);
            uc.rear = gesture(entity, UmaSmileForm.REAR_UP, 20, partialTick);
        }
        TriceratopsSmileFrillModel frill = model(entity, TriceratopsSmileForm.FRILL, TriceratopsSmileFrillModel.class);
        if (frill != null) {
            // Frill and horns are separate forms, each with a short strike and a longer hold (60
            // and 100 ticks).
            frill.bash = gesture(entity, TriceratopsSmileForm.FRILL_BASH, 14, partialTick);
            frill.shield = gesture(entity, TriceratopsSmileForm.FRILL_SHIELD, 60, partialTick);
        }
        TriceratopsSmileHornsModel horns = model(entity, TriceratopsSmileForm.HORNS, TriceratopsSmileHornsModel.class);
        if (horns != null) {
            horns.whirl = gesture(entity, TriceratopsSmileForm.HORN_WHIRL, 16, partialTick);
            horns.guard = gesture(entity, TriceratopsSmileForm.HORNED_GUARD, 100, partialTick);
        }
        PachySmileDomeModel pachy = model(entity, PachySmileForm.FORM, PachySmileDomeModel.class);
        if (pachy != null) {
            // DOME_SPIN runs over 20 ticks and HEAVY_SKULL over 100.
            pachy.spin = gesture(entity, PachySmileForm.DOME_SPIN, 20, partialTick);
            pachy.heavy = gesture(entity, PachySmileForm.HEAVY_SKULL, 100, partialTick);
        }
        SpinoSmileSailModel spino = model(entity, SpinoSmileForm.FORM, SpinoSmileSailModel.class);
        if (spino != null) {
            spino.sweep = gesture(entity, SpinoSmileForm.SAIL_SWEEP, 14, partialTick);
            // SUNBATHING spans 100 ticks; its field is named sun on the model.
            spino.sun = gesture(entity, SpinoSmileForm.SUNBATHING, 100, partialTick);
        }
        RosaSmileLegsModel rsa = model(entity, RosaSmileForm.FORM, RosaSmileLegsModel.class);
        if (rsa != null) {
            // Both Rosa gestures last 16 ticks. A cooldown shorter than 16 returns the value to 0
            // early, because isOnCooldown filters out a finished cooldown.
            rsa.rain = gesture(entity, RosaSmileForm.LEG_RAIN, 16, partialTick);
            rsa.leap = gesture(entity, RosaSmileForm.SPIDER_LEAP, 16, partialTick);
        }
        CobraSmileSnakemanModel snake = model(entity, CobraSmileForm.FORM, CobraSmileSnakemanModel.class);
        if (snake != null) {
            // Both Cobra gestures are short strikes of 12 and 14 ticks.
            snake.bite = gesture(entity, CobraSmileForm.BELT_BITE, 12, partialTick);
            snake.spit = gesture(entity, CobraSmileForm.BLINDING_SPIT, 14, partialTick);
        }
        AnacondaSmileTailModel tail2 = model(entity, AnacondaSmileForm.FORM, AnacondaSmileTailModel.class);
        if (tail2 != null) {
            // The Anaconda tail uses the variable name tail2, because tail already names the
            // Dalmatian model in this method.
            tail2.lash = gesture(entity, AnacondaSmileForm.TAIL_LASH, 16, partialTick);
            tail2.slither = gesture(entity, AnacondaSmileForm.SLITHER, 100, partialTick);
        }
        KabutoSmileBeetlemanModel kab = model(entity, KabutoSmileForm.FORM, KabutoSmileBeetlemanModel.class);
        if (kab != null) {
            // Both Kabuto gestures are short (14 and 12 ticks) and have no long hold.
            kab.hug = gesture(entity, KabutoSmileForm.FOUR_ARM_HUG, 14, partialTick);
            kab.shove = gesture(entity, KabutoSmileForm.SHOVE, 12, partialTick);
        }
        SuzumeSmileBeegirlModel sus = model(entity, SuzumeSmileForm.FORM, SuzumeSmileBeegirlModel.class);
        if (sus != null) {
            sus.slaps = gesture(entity, SuzumeSmileForm.FOUR_SLAPS, 14, partialTick);
            // BUZZ spans 60 ticks, the same as Kyubi's cocoon and Triceratops' shield.
            sus.buzz = gesture(entity, SuzumeSmileForm.BUZZ, 60, partialTick);
        }
        OrochiSmileHairModel oro = model(entity, OrochiSmileForm.FORM, OrochiSmileHairModel.class);
        if (oro != null) {
            oro.bite = gesture(entity, OrochiSmileForm.BITING_HAIR, 14, partialTick);
            // HISS spans 20 ticks against BITING_HAIR's 14.
            oro.hiss = gesture(entity, OrochiSmileForm.HISS, 20, partialTick);
        }
        OnyudoSmileHeadModel ony = model(entity, OnyudoSmileForm.FORM, OnyudoSmileHeadModel.class);
        if (ony != null) {
            ony.butt = gesture(entity, OnyudoSmileForm.GIANT_HEADBUTT, 14, partialTick);
            // MEDITATION spans 100 ticks.
            ony.meditate = gesture(entity, OnyudoSmileForm.MEDITATION, 100, partialTick);
        }
        VampireSmileBatmanModel vam = model(entity, VampireSmileForm.FORM, VampireSmileBatmanModel.class);
        if (vam != null) {
            vam.gust = gesture(entity, VampireSmileForm.WING_GUST, 16, partialTick);
            // GLIDING_LEAP is not passed through aloft, so landing does not cut it short the way
            // it does for Falcon and Albatross.
            vam.glide = gesture(entity, VampireSmileForm.GLIDING_LEAP, 40, partialTick);
        }
        PegasusSmileAnklesModel peg = model(entity, PegasusSmileForm.FORM, PegasusSmileAnklesModel.class);
        if (peg != null) {
            // The leap and kick use 16 and 12 ticks.
            peg.leap = gesture(entity, PegasusSmileForm.WINGED_LEAP, 16, partialTick);
            peg.kick = gesture(entity, PegasusSmileForm.HEEL_KICK, 12, partialTick);
        }
        KyubiSmileTailsModel kyubi = model(entity, KyubiSmileForm.FORM, KyubiSmileTailsModel.class);
        if (kyubi != null) {
            // Kyubi is told here, but the pose hook has no Kyubi block, so its values only reach
            // its own model.
            kyubi.whip = gesture(entity, KyubiSmileForm.TAIL_WHIP, 16, partialTick);
            kyubi.cocoon = gesture(entity, KyubiSmileForm.TAIL_COCOON, 60, partialTick);
        }
        OkuchiSmileHandModel oku = model(entity, OkuchiSmileForm.FORM, OkuchiSmileHandModel.class);
        if (oku != null) {
            // COLD_BREATH spans 20 ticks and FROZEN_BITE 12.
            oku.breath = gesture(entity, OkuchiSmileForm.COLD_BREATH, 20, partialTick);
            oku.bite = gesture(entity, OkuchiSmileForm.FROZEN_BITE, 12, partialTick);
        }
        BakedanukiSmileBrushModel brush = model(entity, BakedanukiSmileForm.FORM, BakedanukiSmileBrushModel.class);
        if (brush != null) {
            // The field brush on model brush holds BRUSH_SWEEP's progress; SMOKE spans 30 ticks.
            brush.brush = gesture(entity, BakedanukiSmileForm.BRUSH_SWEEP, 16, partialTick);
            brush.smoke = gesture(entity, BakedanukiSmileForm.SMOKE, 30, partialTick);
        }
        SeiryuSmileArmModel seiArm = model(entity, SeiryuSmileForm.ARM, SeiryuSmileArmModel.class);
        if (seiArm != null) {
            // ARM_SCALES spans 100 ticks.
            seiArm.bite = gesture(entity, SeiryuSmileForm.ARM_BITE, 14, partialTick);
            seiArm.scales = gesture(entity, SeiryuSmileForm.ARM_SCALES, 100, partialTick);
        }
        SeiryuSmileHornsModel seiHorns = model(entity, SeiryuSmileForm.HORNS, SeiryuSmileHornsModel.class);
        if (seiHorns != null) {
            // WARM_BREATH and ROAR both span 20 ticks.
            seiHorns.breath = gesture(entity, SeiryuSmileForm.WARM_BREATH, 20, partialTick);
            seiHorns.roar = gesture(entity, SeiryuSmileForm.ROAR, 20, partialTick);
        }
        SeiryuSmileBeltModel seiBelt = model(entity, SeiryuSmileForm.BELT, SeiryuSmileBeltModel.class);
        if (seiBelt != null) {
            // The last block ends the method. A new form needs a block here, and in the pose hook
            // if it should bend the player.
            seiBelt.uncoil = gesture(entity, SeiryuSmileForm.UNCOIL, 16, partialTick);
            seiBelt.guard = gesture(entity, SeiryuSmileForm.COILED_GUARD, 100, partialTick);
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // The flag stays true until the next onRenderLiving clears it. Until then the pose hook
        // returns without doing anything.
        handPass = true;
    }

    /**
     * Runs as the last listener before a living entity is rendered: clears the
     * hand flag and feeds the entity's gesture models their progress.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // The flag is cleared before tell, so pose hook calls after this point are no longer
        // skipped.
        handPass = false;
        // The entity and partial tick come from the event itself. Because receiveCanceled is not
        // set, a Pre event cancelled by an earlier listener does not reach this method, and tell
        // does not run for that entity.
        tell(event.getEntity(), event.getPartialTick());
    }

    /**
     * Copies the player model's properties onto the morph model, then runs the
     * morph's setupAnim with the entity's interpolated walk, age, head yaw and pitch.
     */
    private static void setUp(HumanoidModel morphModel, HumanoidModel<?> playerModel, LivingEntity entity, float partialTick) {
        // The player model is the receiver and the morph model is the argument. This call comes
        // before the setup call below, so the animation values written afterwards take effect
        // last.
        playerModel.m_102872_(morphModel);
        // Both the body and head values come from the same partialTick, keeping them in step for
        // one frame.
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        // The head value is combined with bodyYaw below, so the morph gets a head angle relative
        // to the body, not an absolute one.
        float head = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        // The arguments are the entity, two values from f_267362_, age as f_19797_ plus
        // partialTick, the head-minus-body angle through Mth.m_14177_, and the pitch between
        // f_19860_ and m_146909_(). The raw HumanoidModel parameter lets any morph model take the
        // LivingEntity without a generic bound.
        morphModel.m_6973_(entity, entity.f_267362_.m_267590_(partialTick), entity.f_267362_.m_267711_(partialTick), entity.f_19797_ + partialTick, Mth.m_14177_(head - bodyYaw), Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()));
    }

    /**
     * Registers the player pose hook that lets active Smile morphs adjust the
     * player's own model.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        /**
         * Setup holds only a static listener and is never instantiated.
         */
        private Setup() {
        }

        /**
         * This listener is on the MOD bus, unlike the outer class's listeners, and runs at client
         * setup. It registers one hook, which holds no state of its own and reads the outer
         * class's handPass and renderer map.
         */
        @SubscribeEvent
        public static void registerSmileDogPoses(FMLClientSetupEvent event) {
            // For each active Smile morph, refresh its gesture progress and pose the player model.
            // Skipped during the first-person hand pass and for the partial morph models themselves.
            PlayerPoses.register((entity, model) -> {
                // The hook exits early in three cases: the model is not a HumanoidModel, the hand
                // flag is set, or the model is one of the stored partial morph models. The last
                // check keeps the hook from posing the Smile models themselves, since setUp runs
                // their setup on the same kind of model.
                if (!(model instanceof HumanoidModel<?> playerModel) || (handPass || ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.containsValue(model)))
                    return;
                // The hook receives only the entity and the model, so the partial tick is read
                // from the client instance.
                float pt = Minecraft.m_91087_().m_91296_();
                // Tanuki, Dachshund and Dalmatian pose through setUp plus a two-argument
                // posePlayer. The later forms pass the walk and age values directly instead.
                TanukiSmileBackpackModel backpack = model(entity, TanukiSmileForm.FORM, TanukiSmileBackpackModel.class);
                if (backpack != null) {
                    // tell refreshes every active form's model, not just this one. Repeated calls
                    // in this hook give the same values, because entity and pt do not change.
                    tell(entity, pt);
                    // The nap must be running for the player to be posed. Outside the 100-tick
                    // window the player model is left as it is.
                    if (backpack.nap > 0) {
                        // setUp runs before posePlayer, so the backpack's own animation state is
                        // current when posePlayer reads it.
                        setUp(backpack, playerModel, entity, pt);
                        TanukiSmileBackpackModel.posePlayer(playerModel, backpack);
                    }
                }
                DachshundSmileSausageModel sausage = model(entity, DachshundSmileForm.FORM, DachshundSmileSausageModel.class);
                if (sausage != null) {
                    tell(entity, pt);
                    // Dachshund has no progress gate, so the player is posed on every call while
                    // the form is active.
                    setUp(sausage, playerModel, entity, pt);
                    DachshundSmileSausageModel.posePlayer(playerModel, sausage);
                }
                DalmatianSmileTailModel tail = model(entity, DalmatianSmileForm.FORM, DalmatianSmileTailModel.class);
                if (tail != null) {
                    tell(entity, pt);
                    // The player is posed only while spin is above 0, during the first 16 ticks of
                    // SPOTTED_SPIN's cooldown.
                    if (tail.spin > 0) {
                        setUp(tail, playerModel, entity, pt);
                        DalmatianSmileTailModel.posePlayer(playerModel, tail);
                    }
                }
                // These three values are computed once and shared by every block below. tick
                // matches the age argument that setUp passes, f_19797_ plus pt.
                float lsr = entity.f_267362_.m_267590_(pt), lsa = entity.f_267362_.m_267711_(pt), tick = entity.f_19797_ + pt;
                SaberTigerSmileHeadModel stig = model(entity, SaberTigerSmileForm.FORM, SaberTigerSmileHeadModel.class);
                if (stig != null) {
                    tell(entity, pt);
                    // This form skips setUp. posePlayer gets the walk and age values directly,
                    // with the freshly told model.
                    SaberTigerSmileHeadModel.posePlayer(playerModel, stig, lsr, lsa, tick);
                }
                CheetahSmileBustModel cheetah = model(entity, CheetahSmileForm.FORM, CheetahSmileBustModel.class);
                if (cheetah != null) {
                    tell(entity, pt);
                    CheetahSmileBustModel.posePlayer(playerModel, cheetah, lsr, lsa, tick);
                }
                AlpacaSmileAlpacamanModel alpacaman = model(entity, AlpacaSmileForm.FORM, AlpacaSmileAlpacamanModel.class);
                if (alpacaman != null) {
                    tell(entity, pt);
                    AlpacaSmileAlpacamanModel.posePlayer(playerModel, alpacaman, lsr, lsa, tick);
                }
                // Uma's two forms each have their own block, so an entity with both active is
                // posed twice in turn.
                UmaSmileLegsModel uma = model(entity, UmaSmileForm.LEGS, UmaSmileLegsModel.class);
                if (uma != null) {
                    tell(entity, pt);
                    UmaSmileLegsModel.posePlayer(playerModel, uma, lsr, lsa, tick);
                }
                UmaSmileCentaurModel uc = model(entity, UmaSmileForm.CENTAUR, UmaSmileCentaurModel.class);
                if (uc != null) {
                    tell(entity, pt);
                    UmaSmileCentaurModel.posePlayer(playerModel, uc, lsr, lsa, tick);
                }
                // Each Triceratops form is posed separately, frill first, then horns.
                TriceratopsSmileFrillModel frill = model(entity, TriceratopsSmileForm.FRILL, TriceratopsSmileFrillModel.class);
                if (frill != null) {
                    tell(entity, pt);
                    TriceratopsSmileFrillModel.posePlayer(playerModel, frill, lsr, lsa, tick);
                }
                TriceratopsSmileHornsModel horns = model(entity, TriceratopsSmileForm.HORNS, TriceratopsSmileHornsModel.class);
                if (horns != null) {
                    tell(entity, pt);
                    TriceratopsSmileHornsModel.posePlayer(playerModel, horns, lsr, lsa, tick);
                }
                PachySmileDomeModel pachy = model(entity, PachySmileForm.FORM, PachySmileDomeModel.class);
                if (pachy != null) {
                    tell(entity, pt);
                    PachySmileDomeModel.posePlayer(playerModel, pachy, lsr, lsa, tick);
                }
                SpinoSmileSailModel spino = model(entity, SpinoSmileForm.FORM, SpinoSmileSailModel.class);
                if (spino != null) {
                    tell(entity, pt);
                    SpinoSmileSailModel.posePlayer(playerModel, spino, lsr, lsa, tick);
                }
                RosaSmileLegsModel rsa = model(entity, RosaSmileForm.FORM, RosaSmileLegsModel.class);
                if (rsa != null) {
                    tell(entity, pt);
                    RosaSmileLegsModel.posePlayer(playerModel, rsa, lsr, lsa, tick);
                }
                // Cobra and Anaconda follow the same pattern: tell, then posePlayer with the
                // shared values.
                CobraSmileSnakemanModel snake = model(entity, CobraSmileForm.FORM, CobraSmileSnakemanModel.class);
                if (snake != null) {
                    tell(entity, pt);
                    CobraSmileSnakemanModel.posePlayer(playerModel, snake, lsr, lsa, tick);
                }
                AnacondaSmileTailModel tail2 = model(entity, AnacondaSmileForm.FORM, AnacondaSmileTailModel.class);
                if (tail2 != null) {
                    tell(entity, pt);
                    AnacondaSmileTailModel.posePlayer(playerModel, tail2, lsr, lsa, tick);
                }
                KabutoSmileBeetlemanModel kab = model(entity, KabutoSmileForm.FORM, KabutoSmileBeetlemanModel.class);
                if (kab != null) {
                    tell(entity, pt);
                    KabutoSmileBeetlemanModel.posePlayer(playerModel, kab, lsr, lsa, tick);
                }
                SuzumeSmileBeegirlModel sus = model(entity, SuzumeSmileForm.FORM, SuzumeSmileBeegirlModel.class);
                if (sus != null) {
                    tell(entity, pt);
                    SuzumeSmileBeegirlModel.posePlayer(playerModel, sus, lsr, lsa, tick);
                }
                OrochiSmileHairModel oro = model(entity, OrochiSmileForm.FORM, OrochiSmileHairModel.class);
                if (oro != null) {
                    tell(entity, pt);
                    OrochiSmileHairModel.posePlayer(playerModel, oro, lsr, lsa, tick);
                }
                OnyudoSmileHeadModel ony = model(entity, OnyudoSmileForm.FORM, OnyudoSmileHeadModel.class);
                if (ony != null) {
                    tell(entity, pt);
                    OnyudoSmileHeadModel.posePlayer(playerModel, ony, lsr, lsa, tick);
                }
                // Vampire poses the player with its gust and glide values. Falcon and Albatross
                // have no block here.
                VampireSmileBatmanModel vam = model(entity, VampireSmileForm.FORM, VampireSmileBatmanModel.class);
                if (vam != null) {
                    tell(entity, pt);
                    VampireSmileBatmanModel.posePlayer(playerModel, vam, lsr, lsa, tick);
                }
                PegasusSmileAnklesModel peg = model(entity, PegasusSmileForm.FORM, PegasusSmileAnklesModel.class);
                if (peg != null) {
                    tell(entity, pt);
                    PegasusSmileAnklesModel.posePlayer(playerModel, peg, lsr, lsa, tick);
                }
                // There is no Kyubi block in this hook. Okuchi follows Pegasus directly.
                OkuchiSmileHandModel oku = model(entity, OkuchiSmileForm.FORM, OkuchiSmileHandModel.class);
                if (oku != null) {
                    tell(entity, pt);
                    OkuchiSmileHandModel.posePlayer(playerModel, oku, lsr, lsa, tick);
                }
                BakedanukiSmileBrushModel brush = model(entity, BakedanukiSmileForm.FORM, BakedanukiSmileBrushModel.class);
                if (brush != null) {
                    tell(entity, pt);
                    BakedanukiSmileBrushModel.posePlayer(playerModel, brush, lsr, lsa, tick);
                }
                // The three Seiryu forms are posed in the order arm, horns, belt. A later
                // posePlayer can overwrite parts an earlier one set.
                SeiryuSmileArmModel seiArm = model(entity, SeiryuSmileForm.ARM, SeiryuSmileArmModel.class);
                if (seiArm != null) {
                    tell(entity, pt);
                    SeiryuSmileArmModel.posePlayer(playerModel, seiArm, lsr, lsa, tick);
                }
                SeiryuSmileHornsModel seiHorns = model(entity, SeiryuSmileForm.HORNS, SeiryuSmileHornsModel.class);
                if (seiHorns != null) {
                    tell(entity, pt);
                    SeiryuSmileHornsModel.posePlayer(playerModel, seiHorns, lsr, lsa, tick);
                }
                // The belt block is last, so any part it sets on the player model holds over the
                // other forms' settings.
                SeiryuSmileBeltModel seiBelt = model(entity, SeiryuSmileForm.BELT, SeiryuSmileBeltModel.class);
                if (seiBelt != null) {
                    tell(entity, pt);
                    SeiryuSmileBeltModel.posePlayer(playerModel, seiBelt, lsr, lsa, tick);
                }
            });
        }
    }
}
