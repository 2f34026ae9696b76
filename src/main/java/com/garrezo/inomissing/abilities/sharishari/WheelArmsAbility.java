package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Wheel Arms: the user's arms spin like grinding wheels for a while. Each
 * punch with a bare hand keeps grinding and lands a few more hits on the same
 * target a few ticks apart. A player target's armour takes double wear.
 * Iron armour or better holds against the extra hits, which then deal less
 * damage.
 */
public class WheelArmsAbility extends Ability {

    /**
     * How long, in ticks, the arms keep on spinning.
     */
    private static final float HOLD = 400f;
    /**
     * Started in onEnd, so the 300 ticks begin when the arms stop spinning.
     */
    private static final float COOLDOWN = 300.0f;

    /**
     * Extra blows after the one that starts it — "a few more times".
     */
    public static final int EXTRA_HITS = 2;

    /**
     * Base damage per extra hit.
     */
    public static final float EXTRA_DAMAGE = 2.0f;

    /**
     * Base damage per extra hit on a target wearing iron armour or better.
     */
    public static final float METAL_DAMAGE = 1.0f;

    /**
     * Ticks between grind steps.
     */
    public static final int GRIND_EVERY = 2;

    /**
     * How long, in ticks, a punch animation runs.
     */
    private static final int PUNCH_TICKS = 9;
    /**
     * Tooltip labels. The metal line shows METAL_DAMAGE through SizeTooltips, while the normal
     * extra damage goes through the scaled DealDamageComponent tooltip.
     */
    private static final Component STAT_HITS = MissingRegistry.stat("shari_extra_hits", "Extra Hits a Punch");
    private static final Component STAT_METAL = MissingRegistry.stat("shari_metal_damage", "Damage on Iron Armour");

    /**
     * Registers the ability core. The tooltip lists the EXTRA_HITS count, the scaled extra damage
     * and the metal damage.
     */
    public static final RegistryObject<AbilityCore<WheelArmsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shari_wheel_arms", "Wheel Arms", (entry, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of(
                        "The user's arms spin like grinding wheels for a while. Each punch with a bare hand "
                                + "keeps grinding and hits a few more times, and the armour of a player wears out "
                                + "twice as fast",
                        null),
                        Pair.of("Iron armour or better holds against the wheels, the extra hits barely scratch it",
                                null));
                return new AbilityCore.Builder<>(entry, name, AbilityCategory.DEVIL_FRUITS,
                        WheelArmsAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HITS, EXTRA_HITS)
                                        .withSign("+").build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(EXTRA_DAMAGE)),
                                SizeTooltips.damageLine(STAT_METAL, METAL_DAMAGE),
                                AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/shari_wheel_arms.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * There is no tick event. The arms only matter through spinning(), which other code checks
     * when a punch lands.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public WheelArmsAbility(AbilityCore<WheelArmsAbility> core) {
        super(core);
        this.addComponents((AbilityComponent<?>) this.continuousComponent,
                (AbilityComponent<?>) this.animationComponent);
        // HOLD is a float here, handed directly to triggerContinuity and to the tooltip.
        this.addUseEvent((entity, ability) ->
                this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    /**
     * True while the user's arms are spinning.
     */
    public static boolean spinning(LivingEntity entity) {
        // Reads the running state through Techniques rather than this instance, so it also works
        // from static callers that only have the entity.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        ShariHelper.refresh(entity, INSTANCE.get(), true);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS,
                1.0f, 0.8f);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        ShariHelper.refresh(entity, INSTANCE.get(), false);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Grinds a target hit by a spinning punch: plays the punch animation,
     * wears a player target's armour once more with the punch's source and
     * damage, and schedules the extra hits. Each extra hit rechecks that both
     * are alive, in the same level and that the target can be hit.
     */
    static void grind(ServerLevel level, LivingEntity entity, LivingEntity target, DamageSource source,
                      float damage) {
        // Null when the user does not have this ability equipped. Then the animation is skipped,
        // but the wear and the extra hits still happen.
        WheelArmsAbility ability = AbilityCapability.get(entity)
                .map(data -> data.<WheelArmsAbility>getEquippedAbility(INSTANCE.get()))
                .orElse(null);
        if (ability != null) {
            // Picks the punch animation for the user's main arm; any arm other than RIGHT gets the
            // left-hand animation.
            boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
            ability.animationComponent.start(entity,
                    right ? MissingAnimations.SHARI_PUNCH : MissingAnimations.SHARI_PUNCH_LEFT, PUNCH_TICKS);
        }
        // Sparks for the opening punch. The extra hits use a smaller count of 4.
        ShariHelper.grind(level, target, 6);
        if (target instanceof Player player) {
            // The punch itself has already worn the armour once. This second wear with the same
            // source and damage doubles it, and only for players.
            player.m_150109_().m_150072_(source, damage, Inventory.f_150068_);
        }
        // Extra hits land a couple of ticks apart, weaker against metal armour.
        for (int i = 1; i <= EXTRA_HITS; i++) {
            // With EXTRA_HITS 2 the extra hits land 4 and 6 ticks after the punch (2 * (i + 1) for
            // i = 1, 2).
            AkumaTickQueue.runIn(2 * (i + 1), () -> {
                // The entities can die, change level or still be in hit frames during the delay.
                // Any failed check drops just this extra hit.
                if (!entity.m_6084_() || !target.m_6084_() || target.m_9236_() != level
                        || !AkumaAbilityHelper.openFrames(target)) {
                    return;
                }
                // Iron armour or better is judged when the hit lands, not at the punch, so armour
                // changed during the delay counts.
                float extra = ShariHelper.metal(target) ? METAL_DAMAGE : EXTRA_DAMAGE;
                // Uses a fresh technique source from this ability rather than the punch's source,
                // scaled like the tooltip damage.
                if (SizeRule.hurt(entity, INSTANCE.get(), target,
                        TechniqueSource.of(entity, INSTANCE.get()),
                        AkumaAbilityHelper.scaledDamage(extra))) {
                    ShariHelper.grind(level, target, 4);
                }
            });
        }
    }
}
