/*
 * Sets up an air dive ability for the Nue forms, made of a short cast followed by a
 * DiveStrikeAbility dive. A use starts a CAST-tick charge. When the charge ends it calls dive,
 * which either applies a partial cooldown for an interrupted cast or hands off to the parent's
 * dive. While the continuous component ticks, a particle trail is drawn. On impact, onStrike hurts
 * and shoves the entities around the quarry, shows particles, breaks nearby blocks through shatter
 * and plays a sound. The ability can be used only when both the form check and the airborne check
 * pass.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Nue dives on the target from the air and crashes down, throwing back the
 * enemies around it.
 * 
 * <p>
 * The dive itself is {@link DiveStrikeAbility}'s; this class supplies the
 * Nue's numbers, the cast before the dive and the block breaking on landing.
 */
public class MansionRaidAbility extends DiveStrikeAbility {

    /**
     * REACH serves as the dive reach, the quarry search range and the line-range tooltip alike.
     */
    private static final float REACH = 24.0F;
    private static final float DAMAGE = 26.0F;
    private static final float RADIUS = 5.0F;
    private static final float BREAK_RADIUS = 3.0F;
    private static final double DIVE_SPEED = 2.2;
    private static final int DIVE_TICKS = 40;
    private static final double STRIKE_REACH = 1.8;
    /**
     * CAST is the charge length in ticks passed to startCharging.
     */
    public static final int CAST = 8;
    private static final float COOLDOWN = 280.0F;

    /**
     * The AI uses RepeaterAbilityWrapperGoal, and the tooltip reuses COOLDOWN,
     * scaledDamage(DAMAGE) and REACH from the fields.
     */
    public static final RegistryObject<AbilityCore<MansionRaidAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nue_mansion_raid", "Mansion Raid", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of(
                                "While in the air, the user dives on the target and crashes down, throwing back"
                                        + " every enemy around.",
                                null) });
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MansionRaidAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_mansion_raid.png"))
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .build("inomissing");
            });

    /**
     * The charge's end event is dive, so a dive starts only when the charge ends and never
     * straight from a use. castGuard must be declared after this field, because its initializer
     * reads castComponent, which would still be null if the order were swapped.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this).addEndEvent(this::dive);
    // Tracks whether the cast ran to completion, for a partial cooldown when it didn't.
    private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

    /**
     * castComponent has to be registered through addComponents to take part in the ability. trail
     * is hooked to the inherited continuousComponent's ticks.
     */
    public MansionRaidAbility(AbilityCore<MansionRaidAbility> core) {
        super(core);
        this.addComponents(this.castComponent);
        this.addCanUseCheck(NueHelper.EITHER_POINT);
        this.addCanUseCheck(NueHelper.AIRBORNE);
        this.continuousComponent.addTickEvent(this::trail);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // This override replaces the parent's use with the cast. It returns early when the level's
        // m_5776_() is true, while charging, or while diving, so a second press during the cast or
        // the dive does nothing.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging() || this.isDiving())
            return;
        this.castComponent.startCharging(entity, CAST);
    }

    private void dive(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // When castGuard reports the cast as not completed, only partialCooldown(COOLDOWN) is
        // applied and no dive follows.
        if (!this.castGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Calls the parent's use directly, skipping this class's override, which would otherwise
        // start another cast.
        super.dispatchUseEvents(entity);
    }

    /**
     * Particles are spawned only when the level is a ServerLevel.
     */
    private void trail(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level)
            NueParticles.trail(level, entity);
    }

    @Override
    protected float diveReach() {
        return REACH;
    }

    @Override
    protected double diveSpeed() {
        return DIVE_SPEED;
    }

    @Override
    protected int diveTicks() {
        return DIVE_TICKS;
    }

    @Override
    protected double strikeReach() {
        return STRIKE_REACH;
    }

    @Override
    protected float diveDamage() {
        return DAMAGE;
    }

    @Override
    protected float diveCooldown() {
        return COOLDOWN;
    }

    @Override
    protected boolean mayStrike(LivingEntity diver, LivingEntity target) {
        return ZoanMounts.mayStrike(diver, target, INSTANCE.get());
    }

    /**
     * Unlike findTarget in the carry ability, this search applies no protection check, only
     * mayFight.
     */
    @Override
    protected LivingEntity findQuarry(LivingEntity diver) {
        return AkumaTargeting.firstInSight(diver, REACH, target -> AkumaAim.mayFight(diver, target, INSTANCE.get()));
    }

    @Override
    protected void onDiveStart(LivingEntity diver) {
        diver.m_9236_().m_5594_(null, diver.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS,
                1.2F, 0.6F);
    }

    /** Damages and throws back the enemies around the quarry, then breaks blocks at the landing spot. */
    @Override
    protected void onStrike(ServerLevel level, LivingEntity diver, LivingEntity quarry) {
        // The area grows from RADIUS 5 through SizeRule.reach for this user and ability.
        double effectRadius = SizeRule.reach(diver, INSTANCE.get(), RADIUS);
        // The query box widens the quarry's box by effectRadius sideways and by 2 vertically, and
        // leaves out the diver.
        List<LivingEntity> hit = AbilityContext.fixed(() -> level
                .m_6443_(LivingEntity.class, quarry.m_20191_().m_82377_(effectRadius, 2.0, effectRadius),
                        entity -> entity != diver));
        for (LivingEntity entity : hit) {
            // The box is square, so this trims it to a radius around the quarry, widened by half
            // the entity's m_20205_(). For example, 5 plus 0.3 for a value of 0.6 gives a cutoff
            // of 5.3.
            if (entity.m_20270_(quarry) > effectRadius + entity.m_20205_() / 2)
                continue;
            // Bystanders are only shoved when the strike lands on them:
            if (entity != quarry && (!ZoanMounts.mayStrike(diver, entity, INSTANCE.get())
                    || !AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, diver, entity,
                            AkumaAbilityHelper.scaledDamage(DAMAGE))))
                continue;
            // The product with (1, 0, 1) drops the vertical part. For the quarry itself, away is
            // the zero vector, so the 0.0001 threshold sends it along AkumaAim.facing(diver)
            // instead. Because the quarry skips the check above, it is shoved but not hurt in this
            // loop.
            Vec3 away = entity.m_20182_().m_82546_(quarry.m_20182_()).m_82542_(1, 0, 1);
            AkumaMotion.shoveAlong(entity, away.m_82556_() < 0.0001 ? AkumaAim.facing(diver) : away.m_82541_(), 1.2,
                    0.4);
            BeastFx.hit(level, entity, BeastFx.WHITE);
        }
        // Particles, block breaking and the sound follow the loop, so they happen even when no
        // entity was hit.
        NueParticles.impact(level, quarry, effectRadius);
        shatter(level, diver, quarry);
        level.m_5594_(null, diver.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F,
                0.7F);
    }

    /** Breaks the tagged blocks and glass within a sphere around the landing spot, where protection and claims allow. */
    private static void shatter(ServerLevel level, LivingEntity user, LivingEntity quarry) {
        // Blocks are broken in a sphere of radius BREAK_RADIUS 3, scaled by SizeRule. Mth.m_14165_
        // turns that radius into the whole number r that bounds the box. The box spans ±r sideways
        // but runs only from one block below the center to r above. With r = 3 that gives 7 × 5 ×
        // 7 = 245 positions.
        double reach = SizeRule.reach(user, INSTANCE.get(), BREAK_RADIUS);
        BlockPos center = quarry.m_20183_();
        int r = Mth.m_14165_(reach);
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-r, -1, -r), center.m_7918_(r, r, r))) {
            BlockState state = level.m_8055_(pos);
            // The comparison with reach * reach cuts the box's corners down to a sphere.
            if (pos.m_123331_(center) > reach * reach)
                continue;
            // Only blocks in BlockTags.f_13035_, glass or glass panes qualify.
            if (!(state.m_204336_(BlockTags.f_13035_) || state.m_204336_(Tags.Blocks.GLASS)
                    || state.m_204336_(Tags.Blocks.GLASS_PANES)))
                continue;
            // A block is skipped when its state's m_155947_() is true, or when protection or a
            // claim forbids it. The claim check is asked about replacing the block with the
            // default state of Blocks.f_50016_.
            if (state.m_155947_() || !AkumaProtection.canBreakBlocksAt(user, pos)
                    || !ClaimEvents.allowed(user, pos, Blocks.f_50016_.m_49966_()))
                continue;
            // The third argument credits the user with the break.
            level.m_46953_(pos, false, user);
        }
    }
}
