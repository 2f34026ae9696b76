/*
 * Performs a single instant bite on use. The cooldown starts at once, a pose and sound play, and
 * the first foe in sight within a head-scaled reach takes one hit. A line styled by NECK is drawn
 * from the user to that foe, or out to the aimed point at the same reach when nothing is found. A
 * miss therefore still shows the neck and still costs the whole cooldown. Reach runs from 9.6
 * blocks with one head to 16 with eight.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Long Neck — one head shoots far ahead and bites the first foe in sight. Fewer
 * heads, shorter reach.
 * <p>
 * The neck is drawn as a line to the bitten foe, or out to the aimed point on a miss.
 */
public class LongNeckAbility extends Ability {

    /**
     * Damage of the single bite, scaled by AkumaAbilityHelper; no further hit follows.
     */
    private static final float DAMAGE = 20;

    private static final float REACH = 16;
    /**
     * Share of the full reach left with a single head.
     */
    private static final float LAST_SHARE = 0.6F;

    /**
     * How long the lunge pose lasts, in ticks.
     */
    public static final int TICKS = 8;

    /**
     * Started at the top of every server-side use, before the target search, so hits and misses
     * cost the same.
     */
    private static final float COOLDOWN = 200;

    /**
     * The drawn neck: a taut, short-lived line.
     */
    private static final LineStyle NECK = LineStyle.builder()
            .color(0xFF7CAC38).width(0.3F).taut()
            .lifetime(8)
            .fadeOut(3)
            .build();

    /**
     * The AI fires from up to 12 blocks. With fewer than four heads the reach is below that: 3
     * heads give 16 × (0.6 + 0.4 × 2/7) ≈ 11.4.
     */
    public static final RegistryObject<AbilityCore<LongNeckAbility>> INSTANCE = MissingRegistry.registerAbility("long_neck", "Long Neck",
            (name, defaultName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("One of the user's heads shoots far ahead and bites the enemy they are looking at. With fewer heads, it reaches less far", null));

                return new AbilityCore.Builder<>(name, defaultName, AbilityCategory.DEVIL_FRUITS, LongNeckAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH * LAST_SHARE, REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/long_neck.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                (target, entry) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(target, entry).setMaxDistance(12F))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public LongNeckAbility(AbilityCore<LongNeckAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent);
        this.addCanUseCheck(OrochiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * 1 head gives 16 × 0.6 = 9.6 and 8 heads give 16; each extra head adds 16 × 0.4 / 7 ≈ 0.91
     * blocks.
     */
    public static float reach(int heads) {
        return REACH * (LAST_SHARE + (1 - LAST_SHARE) * (heads - 1) / 7F);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // The whole use runs only on the server; on the client it returns before any cooldown,
        // pose or line.
        if (!(user.m_9236_() instanceof ServerLevel world)) return;

        this.cooldownComponent.startCooldown(user, COOLDOWN);

        // Called on every server-side use, hit or miss.
        CoiledGuardAbility.open(user);
        // Pose 2 is held for TICKS, 8 ticks.
        OrochiHelper.pose(user, 2, TICKS);
        world.m_5594_(null, user.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1, 0.6F);

        // the reach shrinks with fewer heads.
        float reach = reach(OrochiHelper.heads(user));

        // The foe is the first entity in sight within reach that AkumaAim.canStrike accepts; null
        // means nothing valid was found.
        LivingEntity prey = AkumaTargeting.firstInSight(user, reach, entity -> AkumaAim.canStrike(user, entity, INSTANCE.get()));
        if (prey == null) {
            // no foe: the neck still shoots out to the aimed point.
            AkumaLines.open(world, LineAnchor.body(user, 0.85F), LineAnchor.point(AkumaTargeting.aimPoint(user, reach)), NECK);
            return;
        }

        // The neck line is drawn before the damage roll, so it shows even when the bite is
        // blocked; the particles and bite sound only follow damage.
        AkumaLines.open(world, LineAnchor.body(user, 0.85F), LineAnchor.body(prey, 0.6F), NECK);
        if (this.dealDamageComponent.hurtTarget(user, prey, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            world.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(), 14, 0.3, 0.3, 0.3, 0.3);
            world.m_5594_(null, prey.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1, 1);
        }
    }
}
