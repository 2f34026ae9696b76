/*
 * Wring ability built on ShiboGrab with three modes that share one grab and differ in how long the
 * target is held, the cooldown and what happens on release. The overridden hooks read the current
 * mode from modeComponent: holdTicks and cooldown take its numbers, beforeGrab picks the next mode
 * for non-players, and onLetGo runs the finisher. That finisher is a sound for Wring, a throw for
 * Twisting Throw and a crush with an area splash for Press. Mode changes are refused while the
 * ability is continuous, and the tooltip pages depend on the order of Mode.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class WringAbility extends ShiboGrab {

    /**
     * Throw impact damage; in this class it only feeds the Twisting Throw tooltip.
     */
    public static final float IMPACT = 6F;
    /**
     * Base throw speed before the dryness bonus.
     */
    private static final double SPEED = 1.5D;
    /**
     * Speed added per full DRY_TICKS, that is 20, dried seconds of the thrown body.
     */
    private static final double LIGHTER = 0.50;

    private static final float CRUSH = 8F;
    /**
     * Paralysis ticks on the pressed target, 2 seconds.
     */
    private static final int STUN = 40;
    private static final float SPLASH = 3F;
    /**
     * Base splash radius in blocks, before SizeRule.reach scales it.
     */
    private static final double RADIUS = 4D;
    /**
     * Slowness ticks on splashed entities, 4 seconds.
     */
    private static final int SLOW = 80;

    /**
     * Stat labels registered with their default text; figures() pairs them with the numbers above.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("shibo_throw_speed", "Throw Speed, +0.5 per 20% Dried");
    private static final Component STAT_IMPACT = MissingRegistry.stat("shibo_throw_impact", "Impact Damage");
    private static final Component STAT_CRUSH = MissingRegistry.stat("shibo_press_crush", "Crush Damage");
    private static final Component STAT_STUN = MissingRegistry.stat("shibo_press_stun", "Stunned For");
    private static final Component STAT_SPLASH = MissingRegistry.stat("shibo_press_splash", "Splash Damage Around");
    private static final Component STAT_RADIUS = MissingRegistry.stat("shibo_press_radius", "Splash Radius");
    private static final Component STAT_SLOW = MissingRegistry.stat("shibo_press_slow", "Slowness II For");

    /**
     * Builds the stat lines for one mode's tooltip page: cooldown and hold seconds for every mode,
     * the throw or press figures for those two modes, then the lines from secondLines(). Hold is
     * divided as ints, so Wring shows 3 s and the others 1 s, and the speed line shows base SPEED
     * only, without the dryness bonus.
     */
    private static AbilityDescriptionLine.IDescriptionLine[] figures(Mode mode) {
        List<AbilityDescriptionLine.IDescriptionLine> out = new ArrayList<>();
        out.add(CooldownComponent.getTooltip(mode.cooldown));
        out.add((entity, ability) -> new AbilityStat.Builder(STAT_HOLD, mode.hold / 20)
                .withUnit(Component.m_237113_("s")).build().getStatDescription());
        if (mode == Mode.TWISTING_THROW) {
            out.add((entity, ability) -> new AbilityStat.Builder(STAT_SPEED, (float) SPEED).build().getStatDescription());
            out.add(SizeTooltips.damageLine(STAT_IMPACT, IMPACT));
        }
        if (mode == Mode.PRESS) {
            out.add(SizeTooltips.damageLine(STAT_CRUSH, CRUSH));
            out.add((entity, ability) -> new AbilityStat.Builder(STAT_STUN, STUN / 20)
                    .withUnit(Component.m_237113_("s")).build().getStatDescription());
            out.add(SizeTooltips.damageLine(STAT_SPLASH, SPLASH));
            out.add((entity, ability) -> new AbilityStat.Builder(STAT_RADIUS, (float) RADIUS).build().getStatDescription());
            out.add((entity, ability) -> new AbilityStat.Builder(STAT_SLOW, SLOW / 20)
                    .withUnit(Component.m_237113_("s")).build().getStatDescription());
        }
        out.addAll(Arrays.asList(secondLines()));
        return out.toArray(new AbilityDescriptionLine.IDescriptionLine[0]);
    }

    /**
     * Registers the core with four description pages: page 0 is shared and pages 1 to 3 follow
     * Mode's order, which appendDescription relies on. Mobs get a one-shot melee goal that fires
     * within 3.5 blocks.
     */
    public static final RegistryObject<AbilityCore<WringAbility>> INSTANCE = MissingRegistry.registerAbility("shibo_wring", "Wring",
            (location, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", location, new Pair[]{
                        ImmutablePair.of("The user grabs the one in front of them and wrings the life juice out of them. It hurts through"
                                + " armour, dries them out so their max health goes down for a while and heals the user."
                                + " Each wring fills the juice reserve and the good effects of the one wrung pass to the user."
                                + " Water gives a dried body its health back", null),
                        ImmutablePair.of("The one wrung is held 3 seconds, then dropped.", null),
                        ImmutablePair.of("The one wrung is held 1 second, then thrown where the user looks, the"
                                + " drier the farther. They get hurt with whoever they hit.", null),
                        ImmutablePair.of("The one wrung is held 1 second, then crushed to the ground, stunned."
                                + " Their juice splashes and slows the enemies around.", null)});
                return new AbilityCore.Builder<>(location, name, AbilityCategory.DEVIL_FRUITS, WringAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(Mode.WRING.icon)
                        .setSourceType(new SourceType[]{SourceType.INTERNAL})
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability)
                                .setActivationDistance(3.5F)})
                        .build("inomissing");
            });

    /**
     * Holds the selected mode, starting at Wring; the change event keeps the shown name and icon
     * in step with it.
     */
    private final AltModeComponent<WringAbility.Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.WRING)
            .addChangeModeEvent((entity, ability, mode) -> {
                // A change is refused while continuousComponent reports continuous, leaving mode,
                // name and icon as they were.
                if (continuousComponent.isContinuous()) {
                    return false;
                }
                setDisplayName(mode.displayName);
                setDisplayIcon(mode.icon);
                return true;
            });

    /**
     * Count of grabs by a non-player, used to rotate its mode.
     */
    private int npcGrabs;

    /**
     * Shows one page per mode, pairing shared text 0 with the mode's own text 1 + ordinal, so
     * Twisting Throw reads texts 0 and 2, and figures() supplies the stats.
     */
    public void appendDescription(Player player, AbilityTooltip component) {
        ModeTooltips.pages(this, player, component, modeComponent, mode -> mode.displayName,
                mode -> ModeTooltips.text("inomissing", "shibo_wring", new int[]{0, 1 + mode.ordinal()}),
                WringAbility::figures);
    }

    /**
     * Adds the mode component and shows Wring's name to match the default mode.
     */
    public WringAbility(AbilityCore<WringAbility> core) {
        super(core);

        this.addComponents(new AbilityComponent[]{this.modeComponent});
        this.setDisplayName(Mode.WRING.displayName);
    }

    public Mode getMode() {
        return this.modeComponent.getCurrentMode();
    }

    public void setMode(LivingEntity entity, Mode mode) {
        this.modeComponent.setMode(entity, mode);
    }

    /**
     * Throw speed from the dryness of the entity passed, which fling gives as the thrown target.
     * Dried seconds are divided by DRY_TICKS as ints, so each full 20 s adds LIGHTER: 45 s gives
     * 1.5 + 0.5 * 2 = 2.5, 19 s adds nothing, and the 60 s cap gives 3.0.
     */
    public static double speed(LivingEntity caster) {
        return SPEED + LIGHTER * (ShiboJuice.dryness(caster) / ShiboJuice.DRY_TICKS);
    }

    @Override
    protected int holdTicks() {
        return this.getMode().hold;
    }

    @Override
    protected float cooldown() {
        return this.getMode().cooldown;
    }

    @Override
    protected void beforeGrab(LivingEntity caster) {
        // players choose a mode; an npc cycles its selection
        if (!(caster instanceof Player)) {
            // Modes repeat in declaration order, so grabs 0, 1, 2 and 3 use Wring, Twisting Throw,
            // Press and Wring.
            this.setMode(caster, Mode.values()[this.npcGrabs++ % Mode.values().length]);
        }
    }

    /**
     * Runs the current mode's finisher when the hold ends; for Wring this method only plays a
     * sound at the target.
     */
    @Override
    protected void onLetGo(ServerLevel level, LivingEntity caster, LivingEntity target, boolean held) {
        switch (this.getMode()) {

            case WRING:

                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11964_, SoundSource.PLAYERS, 1F, 0.8F);
                break;

            case TWISTING_THROW:

                fling(level, caster, target);
                break;

            case PRESS:

                press(level, caster, target);
                break;
        }
    }


    /**
     * Throws the target along the caster's look; a target that is too big is let go with no motion
     * and no sound.
     */
    private void fling(ServerLevel level, LivingEntity caster, LivingEntity target) {
        if (ShiboJuice.tooBig(caster, target)) {
            return;
        }
        // The look direction is tilted up by 0.25, then normalised and scaled: a level look (1, 0,
        // 0) becomes about (0.97, 0.24, 0) times the target's speed, which is 1.5 when not dried.
        target.m_20256_(caster.m_20154_().m_82520_(0D, 0.25D, 0D).m_82541_().m_82490_(speed(target)));
        target.f_19864_ = true;
        // The throw is reported to ShiboEvents with this ability's core after the velocity is set.
        ShiboEvents.thrown(caster, target, INSTANCE.get());
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void press(ServerLevel level, LivingEntity caster, LivingEntity target) {
        this.animationComponent.start(caster, ModAnimations.LOW_SWING_ARMS, 10);
        // Straight-down motion replaces whatever motion the target had.
        target.m_20256_(new Vec3(0D, -1.5D, 0D));
        target.f_19864_ = true;
        // Crush damage goes through AkumaSize with CRUSH scaled by AkumaAbilityHelper; paralysis
        // then follows at amplifier 1 for STUN ticks, without particles but with an icon.
        AkumaSize.hurt(caster, this, target, TechniqueSource.of(caster, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(CRUSH));
        target.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), STUN, 1, false, false, true));
        // Splash radius, scaled through SizeRule.
        double radius = SizeRule.reach(caster, INSTANCE.get(), RADIUS);
        // The query box is the target's box grown by the radius on every side, and the distance
        // check trims its corners and skips the target; with radius 4, an entity 5 blocks away
        // diagonally inside the box is left out.
        for (LivingEntity around : AkumaAim.within(caster, target.m_20191_().m_82400_(radius), INSTANCE.get())) {
            if (around != target && around.m_20270_(target) <= radius) {
                AkumaSize.hurt(caster, this, around, TechniqueSource.of(caster, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(SPLASH));
                // Slowness amplifier 1, which is level II, for SLOW ticks.
                around.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW, 1));
            }
        }
        // The splash particles use the scaled radius as their scale, so radius 4 gives 80 splash
        // particles and 32 drops.
        ShiboJuice.splashOnGround(level, target.m_20182_(), radius);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12390_, SoundSource.PLAYERS, 1.6F, 0.5F);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    /**
     * Mode order matters, because the ordinal picks the description text and the NPC rotation, and
     * Wring is the default; each mode carries its hold time in ticks and its cooldown.
     */
    public enum Mode {
        WRING("wring", "Wring", 60, 240F),
        TWISTING_THROW("twisting_throw", "Twisting Throw", 20, 160F),
        PRESS("press", "Press", 20, 280F);

        public final Component displayName;
        public final ResourceLocation icon;
        public final int hold;
        public final float cooldown;

        /**
         * Registers the display name under shibo_wring.mode.<name> and builds the icon path from
         * the same name.
         */
        Mode(String name, String displayName, int hold, float cooldown) {
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("shibo_wring.mode." + name, displayName));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/shibo_" + name + ".png");
            this.hold = hold;
            this.cooldown = cooldown;
        }
    }

}
