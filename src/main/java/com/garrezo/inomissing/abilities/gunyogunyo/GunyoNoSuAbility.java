/*
 * Clay-web wall ability: a use starts a charge, and the charge's end event spawns a GunyoWebEntity
 * at the aim point, sized by how long it was charged. For players the wall is kept in the web
 * field while the continuous component runs. Each tick checks that the wall is still there, in the
 * same level and within the leash, and the end event folds it and starts the cooldown. For NPCs
 * the wall gets a fixed fold timer and the cooldown starts at once, so continuity is not started.
 * The web field is the only state linking release, tick and end.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.GunyoWebEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class GunyoNoSuAbility extends Ability {
    /** Charge time in ticks; the web grows with the charge. */
    private static final int CHARGE = 20;
    /** How far ahead the web is placed. */
    private static final float REACH = 6F;
    /**
     * Bounds of the charge-driven scale: a charge fraction c gives 0.6 + 1.2c, so a half charge
     * yields 1.2 and a full one 1.8.
     */
    private static final float MIN_SCALE = 0.6F;
    private static final float MAX_SCALE = 1.8F;

    /**
     * These are tooltip stats only. The width range shown, 3 to 9 blocks, is the scale bounds
     * times five, which is the diameter of a wall of radius 2.5 times scale before any size
     * factor.
     */
    private static final Component STAT_WIDTH = MissingRegistry.stat("gunyo_web_width", "Web Width");
    private static final Component STAT_HOLDS = MissingRegistry.stat("gunyo_web_holds", "Holds");
    /** How far from its own wall a player may move before it lets go (32 blocks). */
    public static final double LEASH = 32.0D;
    /** How long an NPC's wall lasts (20 seconds, in ticks). */
    public static final int NPC_LIFE = 400;

    /**
     * Full cooldown in ticks, started when a player's web comes down or straight after an NPC
     * places one; a refused placement uses only 10 ticks.
     */
    private static final float COOLDOWN = 400F;

    public static final RegistryObject<AbilityCore<GunyoNoSuAbility>> INSTANCE = MissingRegistry.registerAbility("gunyo_no_su", "Gunyo no Su", (abilityId, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("A web of clay stands before the user where they aim, the longer they charge it the bigger it is. Pressed again it stands. It stops every projectile and holds the enemies that touch it, until the user uses it again or goes too far from it.", null));

        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, GunyoNoSuAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE),
                        ContinuousComponent.getTooltip(),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_WIDTH, MIN_SCALE * 5F, MAX_SCALE * 5F)
                                .withUnit(Component.m_237113_("blocks"))
                                .build()
                                .getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_HOLDS, 3F)
                                .withUnit(Component.m_237113_("s"))
                                .build()
                                .getStatDescription(),
                        AkumaSourceTooltip.iconless()
                ).setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_no_su.png"))
                .addGoalWrapper((mob, abilityCore) ->
                        new ProjectileAbilityWrapperGoal<>(mob, abilityCore).setMaxDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Its end event, onRelease, is where the wall is created.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onRelease);
    /**
     * The tick event polices the standing web and the end event folds it; continuity is only
     * started for players, in onRelease.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::whileStanding)
            .addEndEvent(this::onWebDown);

    /** The web currently standing for this caster, folded away when it comes down. */
    @Nullable
    private GunyoWebEntity web;

    public GunyoNoSuAbility(AbilityCore<GunyoNoSuAbility> core) {
        super(core);

        this.addComponents(chargeComponent, continuousComponent, animationComponent);

        this.addRemoveEvent((entity, ability) -> {
            chargeComponent.forceStopCharging(entity);
            animationComponent.stop(entity);
        });

        // Pressing again brings a standing web down, starts a charge, or releases one in progress.
        this.addUseEvent((entity, ability) -> {
            // A standing web takes priority: this branch ends continuity, which runs onWebDown and
            // starts the cooldown.
            if (continuousComponent.isContinuous()) {
                continuousComponent.stopContinuity(entity);
            } else if (!chargeComponent.isCharging()) {
                chargeComponent.startCharging(entity, CHARGE);
                animationComponent.start(entity, MissingAnimations.GUNYO_SU_CHARGE, CHARGE);
                entity.m_9236_().m_5594_(null, entity.m_20183_(),
                        SoundEvents.f_215712_, SoundSource.PLAYERS, 1.2F, 0.6F);
            } else {
                chargeComponent.stopCharging(entity);
            }
        });
    }

    /**
     * Places the web at the aim point, sized by how long it was charged.
     */
    private void onRelease(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        float charge = Mth.m_14036_(chargeComponent.getChargePercentage(), 0F, 1F);
        // The scale interpolates between the bounds by the charge fraction, and dimension
        // multiplies it by the SizeRule.reach value for a base of 1. A half charge at factor 1
        // gives scale 1.2, dimension 1.2 and radius 3.
        float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * charge;
        float dimension = scale * (float) SizeRule.reach(entity, INSTANCE.get(), 1F);

        double radius = 2.5F * dimension;
        // Up close, the wall has to lift clear of the ground or it stands half inside it.
        var aim = AkumaTargeting.aimPoint(entity, REACH);
        // Ground is searched below a point half a block above the aim, within scale * 2.5 + 1
        // blocks.
        var ground = AkumaAim.groundUnder(entity, aim.m_82520_(0, 0.5, 0), scale * 2.5F + 1D);
        // Example: with radius 3, aim y 64 and ground y 63, 64 < 66 holds, so the aim is raised to
        // y 66 and the centre sits one radius above the ground.
        if (ground != null && aim.f_82480_ < ground.f_82480_ + radius) {
            aim = new Vec3(aim.f_82479_, ground.f_82480_ + radius, aim.f_82481_);
        }

        // If protection forbids the ability at the aim block, no wall is made and only a 10-tick
        // cooldown is applied.
        if (!AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(aim), INSTANCE.get())) {
            animationComponent.stop(entity);
            cooldownComponent.startCooldown(entity, 10);
            return;
        }

        GunyoWebEntity wall = new GunyoWebEntity(MissingProjectiles.GUNYO_WEB.get(), level);
        wall.stretch(entity, aim, Mth.m_14177_(entity.m_146908_() + 180F), dimension);
        level.m_7967_(wall);

        // Lumps spread over 40% of the wall's radius, so they grow with both charge and size.
        GunyoHelper.lumps(level, aim, 40, radius * 0.4D);
        level.m_5594_(null, BlockPos.m_274446_(aim), SoundEvents.f_215711_,
                SoundSource.PLAYERS, 2.0F, 0.5F);
        animationComponent.stop(entity);
        animationComponent.start(entity, MissingAnimations.GUNYO_SU_RELEASE, 12);

        // Only a player keeps a reference to the wall, and that field is what whileStanding and
        // onWebDown act on.
        if (entity instanceof Player) {
            // A player's web stands until used again or left too far behind.
            web = wall;
            continuousComponent.startContinuity(entity);
        } else {
            // An NPC's web folds away on its own after a while.
            wall.fold(NPC_LIFE);
            // The NPC gets the cooldown now, because no continuous stage follows to start it.
            cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    /** Brings the web down when it is gone or the caster has moved too far from it. */
    private void whileStanding(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        var wall = web;
        // Any one condition ends continuity: no wall, the wall's m_213877_ check returning true, a
        // different level from the caster, or its centre being farther from the caster than LEASH
        // scaled by SizeRule.reach, which is 32 blocks at factor 1.
        if (wall == null || wall.m_213877_() || wall.m_9236_() != entity.m_9236_()
                || wall.centre().m_82554_(entity.m_20182_()) > SizeRule.reach(entity, INSTANCE.get(), LEASH)) {
            continuousComponent.stopContinuity(entity);
        }
    }

    private void onWebDown(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        // Folding with 0 brings the wall down at once, and clearing the field keeps later ticks or
        // a second end from touching it.
        if (web != null) {
            web.fold(0);
            web = null;
        }

        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
