/*
 * Arms one of two strokes by spending luck. On the server, use first charges LUCK_COST from the
 * user's luck ability, found through RakiHelper.luck, and stops with a short cooldown if that
 * fails. On success it stores the chosen stroke's ordinal in the entity's persistent data under
 * WAITING. It then gives a STROKE_OF_LUCK effect, whose duration is the stroke's waiting window,
 * and vanilla Luck. waiting() reads the two back together, so a stroke counts as pending only
 * while that effect lasts. Players pick the stroke with the ALT mode component, mobs always arm
 * CRITICAL, and the tooltip shows one page per mode.
 */
package com.garrezo.inomissing.abilities.rakiraki;

import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Spends luck to arm a stroke: either the next creature the user kills soon drops its loot twice,
 * or the next damage they deal soon is doubled.
 * ALT switches: Loot (the default), or Critical.
 * When activated, the user also gains 3 minutes of Minecraft's Luck.
 */
public class StrokeOfLuckAbility extends Ability {

    /**
     * Charged through InsolentLuckAbility.pay; if that returns false, nothing is armed and the
     * full cooldown does not start.
     */
    public static final float LUCK_COST = 25f;
    /** How long a loot stroke waits for its kill. */
    public static final int LOOT_TICKS = 20 * 10;
    /** How long a critical stroke waits for its hit. */
    public static final int CRITICAL_TICKS = 20 * 8;
    /** The next damage dealt is multiplied. */
    public static final float CRITICAL = 2f;
    /**
     * 3600 ticks, which the tooltip shows as 180 s.
     */
    public static final int VANILLA_LUCK_TICKS = 20 * 180;

    /**
     * 240 ticks, 12 s; a float because the cooldown component and its tooltip take floats.
     */
    private static final float COOLDOWN = 20 * 12;
    private static final Component STAT_COST = MissingRegistry.stat("raki_stroke_luck", "Luck Cost");
    private static final Component STAT_TIME = MissingRegistry.stat("raki_stroke_time", "Waits For");
    private static final Component STAT_CRITICAL = MissingRegistry.stat("raki_stroke_critical", "Damage");
    private static final Component STAT_VANILLA_LUCK = MissingRegistry.stat("raki_stroke_vanilla_luck", "Luck Effect");

    /**
     * Persistent-data key holding the armed stroke's ordinal; the value is not cleared here, so
     * waiting() also needs the effect to be present.
     */
    private static final String WAITING = "inomissing.rakiStroke";

    /**
     * Mobs use the ability through ActiveBuffAbilityWrapperGoal, wrapped by
     * OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<StrokeOfLuckAbility>> INSTANCE = MissingRegistry.registerAbility("raki_stroke_of_luck", "Stroke of Luck",
            (name, displayName) -> {
                // The two pages follow Stroke's constant order, LOOT then CRITICAL, because
                // appendDescription fetches text by stroke.ordinal().
                AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user spends luck on a sure thing, the next creature they kill soon drops its loot twice. Never a Devil Fruit. The user also gains Minecraft's Luck for a few minutes. Press ALT to switch to Sure Critical", null),
                        Pair.of("The user spends luck on a sure thing, the next damage they deal soon, any blow or ability, is doubled. The user also gains Minecraft's Luck for a few minutes. Press ALT to switch to Doubled Loot", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, StrokeOfLuckAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/raki_stroke_of_luck.png"))
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ActiveBuffAbilityWrapperGoal(mob, core)))
                        .build("inomissing");
            });

    /** Loot is the default mode; switching renames the ability after the chosen stroke. */
    private final AltModeComponent<Stroke> modeComponent = new AltModeComponent<>(this, Stroke.class, Stroke.LOOT)
            .addChangeModeEvent((entity, ability, stroke) -> {
                // Renames the ability to its base name followed by the chosen stroke's title in
                // parentheses on every mode switch.
                setDisplayName(Component.m_237115_("ability.inomissing.raki_stroke_of_luck").m_130946_(" (").m_7220_(stroke.title()).m_130946_(")"));
                return true;
            });

    /** The waiting stroke, or null when nothing is pending. */
    @Nullable
    public static Stroke waiting(LivingEntity entity) {
        // floorMod keeps the index inside the two constants whatever int is stored: 0 gives LOOT,
        // while 3 and -1 both give 1, CRITICAL.
        return entity.m_21023_(MissingEffects.STROKE_OF_LUCK.get())
                ? Stroke.values()[Math.floorMod(entity.getPersistentData().m_128451_(WAITING), 2)]
                : null;
    }

    public StrokeOfLuckAbility(AbilityCore<StrokeOfLuckAbility> core) {
        super(core);
        // Registers the mode component so the ALT switch and the current mode are available to
        // stroke() and the tooltip.
        addComponents(this.modeComponent);
        addUseEvent(this::onUseEvent);
    }

    /** The stroke this use should arm: NPCs always arm a critical; a player arms the current mode. */
    public Stroke stroke(LivingEntity entity) {
        // Mobs cannot switch modes, so they always get the damage stroke.
        return entity instanceof Player ? this.modeComponent.getCurrentMode() : Stroke.CRITICAL;
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // The loot page lists cooldown, luck cost, a 10 s wait and 180 s of Luck. The critical
        // page lists the same lines with an 8 s wait, then adds the damage stat, round(100 × 2) =
        // 200 %.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                Stroke::title,
                stroke -> ModeTooltips.text("inomissing", "raki_stroke_of_luck", stroke.ordinal()),
                stroke -> stroke == Stroke.LOOT
                        ? new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN), cost(), time(LOOT_TICKS), vanillaLuck()}
                        : new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN), cost(), time(CRITICAL_TICKS), vanillaLuck(),
                        (p, c) -> new AbilityStat.Builder(STAT_CRITICAL, Math.round(100 * CRITICAL)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription()});
    }

    private static xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine cost() {
        // The cost is shown as the raw float, 25, with no unit.
        return (p, c) -> new AbilityStat.Builder(STAT_COST, LUCK_COST).build().getStatDescription();
    }

    private static xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine vanillaLuck() {
        // Integer division turns 3600 ticks into 180 s.
        return (p, c) -> new AbilityStat.Builder(STAT_VANILLA_LUCK, VANILLA_LUCK_TICKS / 20).withUnit(Component.m_237113_("s")).withBuff(true).build().getStatDescription();
    }

    private static xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine time(int ticks) {
        // Integer division truncates: 200 ticks show as 10 s and 160 as 8 s, so a value that is
        // not a multiple of 20 would round down.
        return (p, c) -> new AbilityStat.Builder(STAT_TIME, ticks / 20).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All effects, sounds and payments happen on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        InsolentLuckAbility luck = RakiHelper.luck(entity);
        // A missing luck ability and a refused payment are handled the same way: players get a
        // message above the hotbar, and a 10-tick cooldown keeps the button from being spammed.
        if (luck == null || !luck.pay(entity, LUCK_COST)) {
            if (entity instanceof Player player) player.m_5661_(Component.m_237115_("ability.inomissing.raki.no_luck"), true);
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        Stroke stroke = stroke(entity);
        // Written before the effect is applied; a new use overwrites any stroke still waiting.
        entity.getPersistentData().m_128405_(WAITING, stroke.ordinal());
        // LOOT waits 200 ticks and CRITICAL 160. The flags make the effect non-ambient with no
        // particles, but its icon is shown.
        entity.m_7292_(new MobEffectInstance(MissingEffects.STROKE_OF_LUCK.get(),
                stroke == Stroke.LOOT ? LOOT_TICKS : CRITICAL_TICKS, 0, false, false, true));
        // Unlike the stroke effect, the vanilla Luck effect shows particles.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, VANILLA_LUCK_TICKS, 0, false, true, true));

        // Sparkles at 60 % of the entity's height, 10 of them.
        RakiHelper.glints(level, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(), 10);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1f, 1.5f);

        // The full 12 s cooldown starts only after a successful payment.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** The stroke the user prepared, waiting for its loot kill or its critical strike. */
    public enum Stroke {
        /**
         * Ordinals are stored as ints and used as description page indexes, so reordering the
         * constants changes what saved data and the pages mean.
         */
        LOOT, CRITICAL;

        public net.minecraft.network.chat.Component title() {
            // The translation key comes from the lower-cased constant name, for example
            // "ability.inomissing.raki.stroke.loot".
            return Component.m_237115_("ability.inomissing.raki.stroke." + name().toLowerCase());
        }
    }
}
