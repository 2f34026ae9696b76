/*
 * Lays an arrow runway entity in the server level when used, then runs a CAST-tick charge and an
 * arm animation. The charge's tick event counts castTicks, and its end event, onCast, uses that
 * count to tell a finished charge from an interrupted one. The fields castTicks and fist carry
 * state from the use event to the end event. An interrupted charge discards the runway entity,
 * while a finished one leaves it in the world and plays a launch sound. The cooldown starts in
 * both cases.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.AroFistEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Arrow Fist. A long arrow is laid down ahead; after a short charge a giant gauntlet of arrows
 * flies along it and smashes into the first enemy or wall in its path, hitting every enemy around.
 */
public class ArrowFistAbility extends Ability {

    /**
     * Charge length in ticks, also handed to the runway entity, and plus 10 (30 ticks) used as the
     * animation length.
     */
    public static final int CAST = 20;
    public static final float LENGTH = 30.0F;
    public static final double SPEED = 2.0;
    public static final float DAMAGE = 36.0F;
    public static final double RADIUS = 4.0;
    /**
     * Used both by the tooltip and by startCooldown in onCast, so the shown cooldown and the real
     * one stay the same value.
     */
    private static final float COOLDOWN = 1200.0F;

    /**
     * The tooltip lines are built from the same constants the ability uses, and the AI wrapper
     * sets a max distance of 24, which is shorter than the 30-block runway.
     */
    public static final RegistryObject<AbilityCore<ArrowFistAbility>> INSTANCE = MissingRegistry.registerAbility("arrow_fist", "Arrow Fist",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ArrowFistAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user lays a long arrow ahead. A giant gauntlet of arrows then flies along it and smashes the first enemy or wall in its way, hitting every enemy around.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST),
                            RangeComponent.getTooltip(LENGTH, RangeComponent.RangeType.LINE),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/arrow_fist.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper((m, c) -> new ProjectileAbilityWrapperGoal(m, c).setMaxDistance(24.0F))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Each charge tick adds one to castTicks, and when the charge ends onCast runs and reads that
     * count.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent((target, ability) -> this.castTicks++)
            .addEndEvent(this::onCast);

    /** Ticks the charge has run; tells a completed charge from one that was cut short. */
    private int castTicks;

    /** The laid-out arrow runway; present while the charge runs, until cast finishes. */
    @Nullable
    private AroFistEntity fist;

    public ArrowFistAbility(AbilityCore<ArrowFistAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.castComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(final LivingEntity entity, final IAbility ability) {
        // A press while the charge is running is ignored, and nothing is spawned outside a server
        // level.
        if (!this.castComponent.isCharging() && entity.m_9236_() instanceof ServerLevel server) {
            // lay the arrow runway from just below the eyes ahead to the reach, then charge it
            Vec3 origin = entity.m_146892_().m_82492_(0.0D, 0.4D, 0.0D);
            // The runway length comes from AroHelper.reach, with LENGTH passed as the nominal
            // 30-block value.
            float distance = (float) AroHelper.reach(entity, INSTANCE.get(), LENGTH);
            this.fist = new AroFistEntity(MissingProjectiles.ARO_FIST.get(), server, entity, origin, entity.m_146908_(), entity.m_146909_(), distance, CAST);
            server.m_7967_(this.fist);

            // The counter is reset before each charge; otherwise the ticks left over from an
            // earlier cast could make a cut-short charge count as complete.
            this.castTicks = 0;
            AroHelper.sound(server, entity.m_20182_(), SoundEvents.f_11679_, 1.0F, 0.6F);
            this.animationComponent.start(entity, MissingAnimations.ARO_FIST, CAST + 10);
            this.castComponent.startCharging(entity, CAST);
        }
    }

    /** Cast finished; a charge cut short removes the gauntlet, a full one lets it fly. The cooldown starts either way. */
    private void onCast(LivingEntity entity, IAbility ability) {
        // The threshold is CAST - 1 = 19, so a charge stopped after 10 ticks gives 10 < 19 and
        // discards the runway. The alive check skips an entity that is already gone.
        if (this.fist != null && this.fist.m_6084_() && this.castTicks < CAST - 1) {
            // stopped before the cast completed: cancel the launch
            this.fist.m_146870_();
        } else if (this.fist != null && this.fist.m_6084_() && entity.m_9236_() instanceof ServerLevel server) {
            AroHelper.sound(server, entity.m_20182_(), SoundEvents.f_12519_, 1.0F, 0.9F);
        }
        // Only the reference is dropped here; on a full charge the entity itself stays in the
        // world.
        this.fist = null;
        // The cooldown starts whether the cast was cancelled or launched.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
