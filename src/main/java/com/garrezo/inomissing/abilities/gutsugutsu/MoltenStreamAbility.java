package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.GutsuStreamEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * <h1>Molten Stream</h1> Pour a wide stream of molten metal in the direction you look,
 * burning every enemy in its path. From the tenth tick on, every five ticks the stream
 * spends half a unit of metal and burns what is in it; it stops when the metal runs out
 * or on a second press of the ability.
 *
 * <p>The {@link GutsuStreamEntity} is the visible body of the stream; the burns are done
 * here by sampling living entities' centres against a segment along the pouring direction,
 * at a width that grows with the user's size.</p>
 */
public class MoltenStreamAbility extends Ability {

    // ---- tuning ----

    public static final float COST = 0.5F;

    /** Lifetime cap in ticks. */
    private static final float TICKS = 100.0F;

    /** One burn every five ticks after the first. */
    private static final int EVERY = 5;

    /**
     * Damage per burn, before scaling. The tooltip shows DAMAGE * BURNS, which is 3 * 19 = 57
     * unscaled.
     */
    public static final float DAMAGE = 3.0F;

    /** Half-width of the stream's sweep. */
    private static final double HALF_WIDTH = 0.9D;

    /**
     * The cooldown starts in onEnd, whether the stream ran out, was stopped or hit its cap.
     */
    private static final float COOLDOWN = 240.0F;

    /** Overfed width and damage multiplier. */
    public static final float TORRENT = 1.5F;

    /** Continuity tick of the first burn. */
    private static final int FIRST_BURN = 10;

    /** Number of burns in a full pour. */
    public static final int BURNS = 19;

    /**
     * The tooltip cost is COST * BURNS = 9.5 metal for a full pour.
     */
    public static final RegistryObject<AbilityCore<MoltenStreamAbility>> INSTANCE = MissingRegistry.registerAbility(
            "molten_stream", "Molten Stream", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "The user pours a wide stream of molten metal where they are looking. Enemies in it are "
                                + "burned and set on fire. It spends metal for as long as it flows.",
                        null), ImmutablePair.of(
                        "Use the ability again to stop it.",
                        null), ImmutablePair.of(
                        "While Overfed, the stream is a torrent, half again as wide and as strong.",
                        null));
                return new AbilityCore.Builder<MoltenStreamAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        MoltenStreamAbility::new).addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DAMAGE * BURNS)),
                                RangeComponent.getTooltip(10.0F, RangeComponent.RangeType.LINE),
                                GutsuHelper.costTooltip(COST * BURNS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/molten_stream.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core)
                                .setActivationDistance(10.0F))
                        .build("inomissing");
            });

    /**
     * Ticking and ending are both handled here. onEnd must undo everything that onUseEvent set up.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /** The visible stream - only set on the server. */
    @Nullable
    private GutsuStreamEntity stream;

    /** Continuity time at which the next burn is due. */
    private float nextBurn;

    /** The pouring stance. */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Components are added before the checks that read them.
     */
    public MoltenStreamAbility(AbilityCore<MoltenStreamAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // While the stream flows, the metal check is bypassed, so a second press can always stop
        // it even with no metal left.
        this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous() ? Result.success()
                : GutsuHelper.needs(COST).canUse(entity, ability));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This branch runs before any spend or spawn, so stopping never creates a second stream.
        if (this.continuousComponent.isContinuous()) { // Second press ends the flow.
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The stream entity is only made on the server. On the client, stream stays null and onEnd
        // has nothing to remove.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.stream = new GutsuStreamEntity(MissingProjectiles.GUTSU_STREAM.get(), level, entity);
            level.m_7967_(this.stream);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11780_, SoundSource.PLAYERS,
                    1.4F, 0.7F);
        }
        this.animationComponent.start(entity, MissingAnimations.GUTSU_MOLTEN_STREAM, (int) TICKS);
        // Reset on every start, so a new pour doesn't inherit the schedule of the last one.
        this.nextBurn = FIRST_BURN;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Burns land against the continuity counter.
        if (this.continuousComponent.getContinueTime() < this.nextBurn)
            return;
        // The burn times are 10, 15, 20, and so on. Only those that are multiples of 20 play the
        // sizzle, which is once per second.
        boolean second = (int) this.nextBurn % 20 == 0;
        // The schedule advances before the spend, so a failed spend stops the stream without
        // retrying on the same tick.
        this.nextBurn += EVERY;
        if (!GutsuHelper.spend(entity, COST)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        Vec3 mouth = GutsuStreamEntity.mouth(entity, 1.0F);
        Vec3 axis = GutsuStreamEntity.way(entity, 1.0F);
        float reach = GutsuStreamEntity.reach(entity);
        Vec3 tip = mouth.m_82549_(axis.m_82490_(reach));
        GutsuMetal metal = GutsuHelper.metal(entity);
        float power = GutsuHelper.overfed(entity) ? TORRENT : 1.0F;
        // The hit width scales with the user's size, and the search box below uses that scaled
        // width plus 0.5.
        double half = SizeRule.reach(entity, INSTANCE.get(), HALF_WIDTH * power);
        List<LivingEntity> inside = level.m_6443_(LivingEntity.class,
                new AABB(mouth, tip).m_82400_(half + 0.5D),
                living -> AkumaAim.mayFight(entity, living, INSTANCE.get()));
        for (LivingEntity living : inside) {
            Vec3 targetVector = living.m_20182_().m_82520_(0.0D, living.m_20206_() * 0.5D, 0.0D).m_82546_(mouth);
            // The projection is clamped to [0, reach], so entities behind the mouth or past the
            // tip are measured against the nearest end.
            Vec3 onAxis = axis.m_82490_(Mth.m_14008_(targetVector.m_82526_(axis), 0.0D, reach));
            // Half the target's width is added, so a body grazing the edge still counts as hit.
            if (targetVector.m_82546_(onAxis).m_82553_() > half + living.m_20205_() * 0.5D)
                continue;
            living.f_19802_ = 0; // Clear the hurt cooldown so every burn lands.
            // The velocity is saved before the hit so it can be restored afterwards.
            Vec3 momentum = living.m_20184_();
            if (AkumaSize.hurt(entity, this, living, TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE * power))) {
                // Fire is only set when the damage actually lands.
                living.m_20254_(4);
                living.m_20256_(momentum); // The stream deals no knockback.
            }
        }
        GutsuHelper.splash(level, tip, metal, 6, 0.4D);
        if (second)
            level.m_5594_(null, BlockPos.m_274446_(tip), SoundEvents.f_12032_, SoundSource.PLAYERS,
                    1.2F, 0.8F);
    }

    /**
     * Clears the stream field after removal, so a later end event can't remove it twice.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.stream != null) {
            this.stream.m_146870_();
            this.stream = null;
        }
        this.animationComponent.stop(entity);
        // The cooldown starts however the stream ended.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
