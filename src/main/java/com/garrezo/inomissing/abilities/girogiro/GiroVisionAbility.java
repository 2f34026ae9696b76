package com.garrezo.inomissing.abilities.girogiro;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.inomissing.abilities.bukibuki.BukiParticles;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * <b>Vision</b> — a continuous ability: a press plays a short hand gesture and then
 * opens the eyes; another press closes them. While <b>open</b>, creatures within
 * {@link #RANGE} can be seen through walls together with their health.
 * <p>
 * Keeping the eyes open strains them: players get hungry over time.
 * <p>
 * <b>Awakened upgrade:</b> the eyes don't tire, and their reach doubles to
 * {@link #AWAKENED_RANGE}.
 */
public class GiroVisionAbility extends Ability {

    /** Sight range while the eyes are open. */
    public static final float RANGE = 40F;

    /**
     * Awakened reach, twice RANGE: 80 blocks against 40.
     */
    private static final float AWAKENED_RANGE = 80F;

    /** Ticks between two hunger drains while the eyes are open. */
    private static final int STRAIN_TICKS = 100;

    /** Exhaustion added on each drain. */
    private static final float STRAIN = 1.5F;

    /** Cooldown after the eyes close. */
    private static final float COOLDOWN = 40F;

    public static final RegistryObject<AbilityCore<GiroVisionAbility>> INSTANCE = MissingRegistry.registerAbility(
            "giro_vision", "Giro Giro Vision", (id, core) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user can see all nearby creatures through walls together with their health. Using it for too long makes the user hungry.", null),
                        Pair.of("The user can see all nearby creatures through walls together with their health, for as long as they want and §6without getting hungry§r.", null));

                return new AbilityCore.Builder<>(id, core, AbilityCategory.DEVIL_FRUITS, GiroVisionAbility::new)
                        .addDescriptionLine(
                                Awakened.either(
                                        (user, c) -> desc[0],
                                        (user, c) -> desc[1]
                                )
                        )
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE), RangeComponent.getTooltip(AWAKENED_RANGE, RangeComponent.RangeType.AOE))
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/giro_vision.png"))
                        .build("inomissing");
            });

    /**
     * Closing the eyes, by a second press or otherwise, always starts the full COOLDOWN.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * onOpen runs when the cast charge ends, whether it completed or was interrupted.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onOpen);

    /**
     * Hands first, <b>then</b> the eyes. The eyes open only when the sequence finishes:
     * interrupting it doesn't give information for free.
     */
    private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

    /**
     * CAST is the charge length in ticks and GESTURE the animation length; the gesture outlasts
     * the charge by 3 ticks.
     */
    private static final int CAST = 5;
    private static final int GESTURE = 8;

    public GiroVisionAbility(AbilityCore<GiroVisionAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        addUseEvent(this::onUseEvent);
    }

    /**
     * Order matters: a running cast is checked before the open state so a press mid-gesture
     * neither restarts nor closes anything.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Already opening the eyes — another press does nothing.
        if (castComponent.isCharging()) return;

        // Eyes already open → closes them.
        if (continuousComponent.isContinuous()) {
            continuousComponent.triggerContinuity(entity, -1);
            return;
        }

        // Stopping first lets a new gesture replace any animation still playing.
        animationComponent.stop(entity);
        animationComponent.start(entity, MissingAnimations.GIRO_VISION_CAST, GESTURE);
        castComponent.startCharging(entity, CAST);
    }

    /** Hand gesture finished: the eyes open now. */
    private void onOpen(LivingEntity entity, IAbility ability) {
        // Only the server decides whether the eyes open.
        if (entity.m_9236_().m_5776_()) return;

        if (!castGuard.completed() || !entity.m_6084_()) {
            // Interrupted cast: the eyes stay closed, the gesture stops and only a
            // partial cooldown is applied.
            animationComponent.stop(entity);
            // The guard scales COOLDOWN down for an interrupted cast, also when the user died
            // during it.
            cooldownComponent.startCooldown(entity, castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Round flash on each eye: "the sight has just opened".
        for (Vec3 eye : eyes(entity)) {
            // One ring per eye from eyes(), so two rings in total.
            BukiParticles.one(entity, getCore(), MissingParticles.GIRO_RING, eye, Vec3.f_82478_, 0.18F, 4);
            // Initial spark burst around the eye.
            for (int i = 0; i < 3; i++) {
                BukiParticles.one(entity, getCore(), MissingParticles.GIRO_SPARK, eye,
                        new Vec3(entity.m_217043_().m_188583_(), entity.m_217043_().m_188583_(), entity.m_217043_().m_188583_())
                                .m_82490_(0.04D), 0.10F, 6);
            }
        }
        // Open the eyes; the cooldown starts again once they close.
        cooldownComponent.stopCooldown(entity);
        // Triggered on the server after the cooldown is cleared, so the open state is not blocked
        // by a leftover cooldown.
        continuousComponent.triggerContinuity(entity, -1);
    }

    /** The two eye positions (left and right) of whoever is looking. */
    static Vec3[] eyes(LivingEntity entity) {
        // Offsets scale with entity height against 1.8: a 3.6-tall entity has eyes 0.24 apart and
        // 0.60 ahead.
        double scale = entity.m_20206_() / 1.8D;

        Vec3 look = entity.m_20154_();
        // Horizontal perpendicular to the look direction → offset of each eye.
        Vec3 side = new Vec3(-look.f_82481_, 0.0D, look.f_82479_).m_82541_().m_82490_(0.12D * scale);
        Vec3 center = entity.m_146892_().m_82549_(look.m_82490_(0.30D * scale));

        return new Vec3[]{ center.m_82549_(side), center.m_82546_(side) };
    }

    /** True while the eyes are open. */
    public static boolean isOn(LivingEntity entity) {
        // False when the entity has no ability data or does not have Vision equipped.
        return AbilityCapability.get(entity)
                .map(data -> (GiroVisionAbility) data.getEquippedAbility(INSTANCE.get()))
                .flatMap(a -> a == null ? Optional.empty() : a.getComponent(ModAbilityComponents.CONTINUOUS.get()))
                .map(ContinuousComponent::isContinuous)
                .orElse(false);
    }

    /**
     * Effective range of the eyes: base sight ({@code RANGE}) or, with
     * Awakened and the eyes open, {@code AWAKENED_RANGE}.
     */
    public static float range(LivingEntity entity) {
        // With the eyes closed the value is always RANGE, even for an awakened entity.
        return isOn(entity) ? Awakened.pick(entity, RANGE, AWAKENED_RANGE) : RANGE;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144231_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Light eye spark every 10 ticks — the sight alive while it stays open.
        if (!entity.m_9236_().m_5776_() && ((int) continuousComponent.getContinueTime()) % 10 == 9) {
            for (Vec3 eye : eyes(entity)) {
                BukiParticles.one(entity, getCore(), MissingParticles.GIRO_SPARK, eye, new Vec3(0, 0.02, 0), 0.08F, 6);
            }
        }

        // Strain: every STRAIN_TICKS ticks, players that aren't awakened get hungrier.
        if (!entity.m_9236_().m_5776_() && entity instanceof Player player
                && entity.f_19797_ % STRAIN_TICKS == 0
                && !Awakened.isAwakened(entity)) {
            // Exhaustion, not food directly: 1.5 per 100 ticks is 1.5 every 5 seconds at 20 ticks
            // per second.
            player.m_36399_(STRAIN);
        }
    }
}
