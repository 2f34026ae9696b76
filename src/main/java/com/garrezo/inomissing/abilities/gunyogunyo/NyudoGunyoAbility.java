/*
 * Clay-bed ability: a use finds ground near the aim point, lays a disc of clay blocks into a
 * TemporaryBlocks group, then starts continuity with a limit of TICKS. While it runs, every fifth
 * tick the caster and those it may not fight near the centre receive the spared effect. Ending
 * continuity, by a second use or otherwise, removes the group, throws lumps and starts the
 * cooldown. The bed group and centre point are set in the use event and cleared in onEnd.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NyudoGunyoAbility extends Ability {
    /** How far away the clay can be poured. */
    private static final float REACH = 24F;
    /**
     * Base radius of the disc in blocks. The laid disc is scaled by SizeRule.reach, but the lumps
     * and the spared area keep using this raw value.
     */
    private static final int RADIUS = 7;
    /**
     * Length of the continuous stage: 400 ticks, 20 seconds.
     */
    private static final int TICKS = 400;
    private static final float COOLDOWN = 400F;

    public static final RegistryObject<AbilityCore<NyudoGunyoAbility>> INSTANCE = MissingRegistry.registerAbility("gunyo_nyudo", "Nyudo Gunyo", (abilityId, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("A wave of soft clay covers the ground where the user aims. Nobody takes fall damage on it and the feet of enemies sink in, they are very slow and can't jump.", null),
                Pair.of("Used again the clay goes away.", null));

        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, NyudoGunyoAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(TICKS),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless()
                ).setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_nyudo.png"))
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(16F))
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::spareAllies)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** The clay blocks laid down, removed again when the ability ends. */
    @Nullable
    private TemporaryBlocks.Group bed;
    /**
     * Centre of the bed, set only after clay was laid; spareAllies and onEnd skip their area work
     * while it is null.
     */
    @Nullable
    private Vec3 middle;

    public NyudoGunyoAbility(AbilityCore<NyudoGunyoAbility> core) {
        super(core);

        this.addComponents(continuousComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the bed stands only ends continuity; cleanup happens in onEnd.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Ground is sought within 8 blocks below a point half a block above the aim, which is
        // taken at REACH sized to the caster. No group is opened if no ground is found.
        var aim = AkumaAim.groundUnder(entity,
                AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH)).m_82520_(0, 0.5, 0),
                8D);
        bed = aim == null ? null : TemporaryBlocks.open(entity);
        if (bed != null) {
            var clay = MissingBlocks.GUNYO_CLAY.get().m_49966_();
            var base = BlockPos.m_274561_(aim.f_82479_, aim.f_82480_ + 0.1D, aim.f_82481_);
            // The bed grows with the caster, the lumps keep their size.
            int radius = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), RADIUS));
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // This is a disc test with a margin of one: at radius 7, cell (7, 1) gives 50
                    // <= 50 and is laid, while (7, 2) gives 53 and is not.
                    if (dx * dx + dz * dz <= radius * radius + 1) {
                        GroundLayers.layOn(bed, entity, level, base.m_7918_(dx, 0, dz),
                                clay, 3, 3);
                    }
                }
            }
        }
        // A group that laid no blocks also counts as a failure. It is removed, the user is told
        // that ground is needed, and a 10-tick cooldown applies, with no continuity started.
        if (bed == null || bed.isEmpty()) {
            if (bed != null) {
                bed.remove();
            }
            bed = null;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            cooldownComponent.startCooldown(entity, 10);
            return;
        }

        middle = aim;

        // Lumps spread over RADIUS * 0.4, which is 2.8 blocks, however large the bed.
        GunyoHelper.lumps(level, aim.m_82520_(0, 0.4D, 0), 60, RADIUS * 0.4D);
        level.m_5594_(null, BlockPos.m_274446_(aim), SoundEvents.f_215711_,
                SoundSource.PLAYERS, 2F, 0.5F);
        animationComponent.start(entity, MissingAnimations.GUNYO_NYUDO, 16);
        continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * Every 5 ticks, spares the caster and those it may not fight from the clay's hold.
     */
    private void spareAllies(LivingEntity entity, IAbility ability) {
        // Work only runs on ticks where the caster's f_19797_ counter is a multiple of 5, and is
        // skipped until the centre is known.
        if (!(entity.m_9236_() instanceof ServerLevel level) || middle == null
                || entity.f_19797_ % 5 != 0) {
            return;
        }

        // The spared area uses RADIUS + 3, which is 10 blocks, so it reaches past the edge of an
        // unscaled bed. The filter spares the caster and anyone AkumaAim.mayFight rules out.
        GroundLayers.spareAround(level, middle, RADIUS + 3D, MissingEffects.GUNYO_SPARED.get(),
                victim -> victim == entity || !AkumaAim.mayFight(entity, victim, INSTANCE.get()));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Blocks are removed first, then lumps are thrown at the old centre; clearing both fields
        // afterwards leaves the ability ready for a fresh use.
        if (bed != null) {
            bed.remove();
        }
        if (entity.m_9236_() instanceof ServerLevel level && middle != null) {
            // The clay comes up in lumps.
            GunyoHelper.lumps(level, middle.m_82520_(0, 0.3D, 0), 40, RADIUS * 0.4D);
        }

        bed = null;
        middle = null;
        // The full cooldown starts however continuity ended.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
