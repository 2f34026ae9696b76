/*
 * Defines a whip order that hampers its target, with the result set by the target's size relative
 * to the user. A target under twice the user's size gets the kneeling effect at amplifier 0 for
 * the ticks passed in. A bigger target instead gets a fixed longer duration, the kneeling effect
 * with its amplifier set to a bow percentage, and a hidden movement block. MuchiEvents reads that
 * amplifier to shrink a bowed player's height, so amplifier 0 means no bow.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class KneelAbility extends MuchiOrderAbility {

    /**
     * These are 6 s for a player and 10 s for a creature at 20 ticks per second, and the tooltip
     * shows them as literal 6 and 10.
     */
    private static final int PLAYER_TICKS = 120;
    private static final int CREATURE_TICKS = 200;
    private static final float COOLDOWN = 280f;

    // A target at least this many times the user's size falls to its knees.
    private static final float BIG_RATIO = 2;
    /**
     * These big-target durations are 8 s and 13 s. They are picked by whether the target is a
     * Player, not taken from the ticks passed to order.
     */
    public static final int BIG_PLAYER_TICKS = 160;
    public static final int BIG_CREATURE_TICKS = 260;
    // Lowest bow percentage a big target is folded down to.
    private static final int LOWEST_BOW = 20;

    private static final Component STAT_PLAYER = MissingRegistry.stat("muchi_kneel_player", "On a Player");
    private static final Component STAT_CREATURE = MissingRegistry.stat("muchi_kneel_creature", "On a Creature");
    private static final Component STAT_BIG_PLAYER = MissingRegistry.stat("muchi_kneel_big_player", "On a Big Player");
    private static final Component STAT_BIG_CREATURE = MissingRegistry.stat("muchi_kneel_big_creature", "On a Big Creature");

    /**
     * Registers muchi_kneel. The four size and type stat lines and the 4 s wait line are literal
     * seconds, and they must be kept matching the tick constants by hand.
     */
    public static final RegistryObject<AbilityCore<KneelAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_kneel", "Kneel!", (abilityName, abilityId) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
            Pair.of("The user lashes the one they look at and for a few seconds " +
                "it can not jump nor sprint and walks slower", null),
            Pair.of("Needs the whip in hand, take it out with Whip", null),
            Pair.of("A target at least twice as big as the user falls to its knees, " +
                "can not walk and bows its head down to the user's height", null));

        return new AbilityCore.Builder<KneelAbility>(abilityName, abilityId, AbilityCategory.DEVIL_FRUITS, KneelAbility::new)
            .addDescriptionLine(description)
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                (e, a) -> new AbilityStat.Builder(STAT_PLAYER, 6)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(STAT_CREATURE, 10)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(STAT_BIG_PLAYER, 8)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(STAT_BIG_CREATURE, 13)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(MuchiHelper.STAT_ORDERS_WAIT, 4)
                    .withUnit(Component.m_237113_("s"))
                    .build()
                    .getStatDescription(),
                RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_kneel.png"))
            .addGoalWrapper((mob, abilityCore) -> new ProjectileAbilityWrapperGoal<>(mob, abilityCore)
                .setMaxDistance(12.0F))
            .build("inomissing");
    });

    public KneelAbility(AbilityCore<KneelAbility> core) {
        // Only the small-target durations reach the base class, while the big-target durations are
        // applied directly in order.
        super(core, PLAYER_TICKS, CREATURE_TICKS, COOLDOWN, "ability.inomissing.muchi.order.kneel");
    }

    @Override
    protected void order(LivingEntity user, LivingEntity target, int ticks) {
        // The target's size relative to the user decides the branch, and a ratio of 2.0 or more
        // takes the big branch.
        float ratio = AkumaSize.sizeRatio(target, user);
        // The bow percentage is 100 divided by the ratio, rounded, then clamped to 20..50. Ratio 2
        // gives 50, 3 gives 33, 4 gives 25, and 10 gives 10, which is raised to 20. Because the
        // ratio is at least 2 here, the rounded value never goes above 50 anyway.
        if (ratio >= BIG_RATIO) {
            // A big target kneels, can not walk and bows down towards the user's height.
            int duration = target instanceof Player ? BIG_PLAYER_TICKS : BIG_CREATURE_TICKS;
            // The amplifier is the bow percentage.
            target.m_7292_(new MobEffectInstance(
                MissingEffects.MUCHI_KNEELING.get(), duration,
                Mth.m_14045_(Math.round(100 / ratio), LOWEST_BOW, 50), false, true, true));
            // Walking is blocked for the same duration, with no particles and no icon, so only the
            // kneeling icon shows.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false, false));
        } else {
            // Amplifier 0 marks a plain kneel. bowedHeight returns 1 for it, so the target keeps
            // its height, but MuchiEvents still cancels its jumps.
            target.m_7292_(new MobEffectInstance(MissingEffects.MUCHI_KNEELING.get(), ticks, 0, false, true, true));
        }
    }
}
