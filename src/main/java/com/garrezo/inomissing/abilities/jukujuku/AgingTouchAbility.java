/*
 * Defines an ability with two modes, held by an AltModeComponent. It acts on the first valid
 * creature within 4.5 blocks. Aging Touch ages that creature, or grows a baby AgeableMob to age 0,
 * and Rot Gear wears down each damageable piece of gear it has equipped. touched chooses the
 * target for both the can-use check and the use event, so a use only goes ahead when the check
 * would also pass. For a mob with a target, npcPick sets the mode inside the can-use check before
 * touched runs. The name, icon, tooltip page and animation all follow the current mode, and a
 * static hook maps the old rot_gear id onto this ability.
 */
package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Touch ability with two modes: Aging Touch ages the touched creature,
 * Rot Gear wears down its equipment.
 */
public class AgingTouchAbility extends Ability {

    public enum Mode { AGING_TOUCH, ROT_GEAR }

    private static final Component AGING_NAME = Component.m_237115_(
            MissingRegistry.registerAbilityName("juku.mode.aging_touch", "Aging Touch"));
    private static final Component ROT_NAME = Component.m_237115_(
            MissingRegistry.registerAbilityName("juku.mode.rot_gear", "Rot Gear"));

    private static final ResourceLocation AGING_ICON = new ResourceLocation(
            "inomissing", "textures/abilities/aging_touch.png");
    private static final ResourceLocation ROT_ICON = new ResourceLocation(
            "inomissing", "textures/abilities/rot_gear.png");

    /**
     * Shared by the mob goal's activation distance, the tooltip range and the firstInSight search,
     * so changing it moves all three together.
     */
    private static final float REACH = 4.5F;
    /** Fraction of an item's max durability that Rot Gear takes. */
    static final float SHARE = 0.34F;
    /**
     * Used both for the tooltip and for startCooldown in onUseEvent, so the shown cooldown and the
     * real one stay equal.
     */
    private static final float COOLDOWN = 300;

    private static final Component STAT_WEAR = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.rot_gear_wear", "Durability Lost"));

    /**
     * The two description texts are registered in mode order. The builder gives mobs a CloseMelee
     * goal that activates within REACH.
     */
    public static final RegistryObject<AbilityCore<AgingTouchAbility>> INSTANCE = MissingRegistry.registerAbility("aging_touch",
            "Aging Touch", (id, name) -> {
                AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Aging Touch, the enemy the user touches grows old. A creature"
                                + " stays old until it dies, a player or a boss for a while. A"
                                + " young animal grows up instead.", null),
                        Pair.of("Rot Gear, the weapon and the armor of the enemy the user"
                                + " touches rot, and a piece that had too little durability left"
                                + " breaks.", null));
                return new AbilityCore.Builder<AgingTouchAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AgingTouchAbility::new)
                        .setIcon(AGING_ICON)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    /** One tooltip page per mode, each with its own stats. */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Each page is built from its mode: a name, a text index (0 for Aging Touch, 1 for Rot
        // Gear) and stat lines. The wear stat shows -Math.round(0.34 * 100) = -34 with a % unit.
        // The Aging Touch page puts Ageing.statLines() between the range line and the source line.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                mode -> mode == Mode.AGING_TOUCH ? AGING_NAME : ROT_NAME,
                mode -> ModeTooltips.text("inomissing", "aging_touch", mode == Mode.AGING_TOUCH ? 0 : 1),
                mode -> mode == Mode.AGING_TOUCH
                        ? (AbilityDescriptionLine.IDescriptionLine[]) ArrayUtils.addAll(
                                (AbilityDescriptionLine.IDescriptionLine[]) ArrayUtils.addAll(
                                        new AbilityDescriptionLine.IDescriptionLine[]{
                                                CooldownComponent.getTooltip(COOLDOWN),
                                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE)},
                                        Ageing.statLines()),
                                new AbilityDescriptionLine.IDescriptionLine[]{AkumaSourceTooltip.iconless()})
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                (user, ability) -> new AbilityStat.Builder(STAT_WEAR,
                                        -Math.round(SHARE * 100)).withUnit(Component.m_237113_("%"))
                                        .build().getStatDescription(),
                                AkumaSourceTooltip.iconless()});
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Starts in AGING_TOUCH. mode() reads this on every check and use, so whatever the player or
     * npcPick set decides both the target and the effect.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.AGING_TOUCH);
    /**
     * Negated when passed as the speed to JukuFx.rise, so the crumbs from rot sink instead of
     * rising. They last CRUMB_LIFE ticks.
     */
    private static final double CRUMB_FALL = 0.03;
    private static final int CRUMB_LIFE = 20;

    public AgingTouchAbility(AbilityCore<AgingTouchAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.modeComponent);

        /*
         * The ability can only be used when something in reach can be
         * touched in the current mode.
         */
        this.addCanUseCheck((entity, ability) -> {
            // On the client side the check passes without a search, so the target search only runs
            // on the server.
            if (entity.m_9236_().m_5776_())
                return Result.success();
            // Runs first so that a mob's mode is settled before touched reads mode(). Players keep
            // the mode they chose.
            npcPick(entity);
            return touched(entity, mode()) != null
                    ? Result.success()
                    : Result.fail(Component.m_237115_("ability.inomissing.nobody_to_touch"));
        });
        this.addUseEvent(this::onUseEvent);
    }

    public Mode mode() {
        return this.modeComponent.getCurrentMode();
    }

    public void setMode(LivingEntity entity, Mode mode) {
        this.modeComponent.setMode(entity, mode);
    }

    public Component getDisplayName() {
        return mode() == Mode.AGING_TOUCH ? AGING_NAME : ROT_NAME;
    }

    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        return mode() == Mode.AGING_TOUCH ? AGING_ICON : ROT_ICON;
    }

    /**
     * A mob with a target switches to Rot Gear only when nothing in reach
     * can be aged but something can be rotted.
     */
    private void npcPick(LivingEntity entity) {
        // Players, entities that are not a Mob, and mobs whose m_5448_ is null all keep their
        // current mode.
        if (entity instanceof Player || !(entity instanceof Mob mob) || mob.m_5448_() == null)
            return;
        // Aging Touch wins when it has a target, and also when neither mode has one. Example: an
        // armoured enemy that Ageing.canAge rejects and that is not a baby gives null for Aging
        // Touch and a hit for Rot Gear, so ROT_GEAR is set.
        this.modeComponent.setMode(entity, touched(entity, Mode.AGING_TOUCH) != null
                || touched(entity, Mode.ROT_GEAR) == null
                ? Mode.AGING_TOUCH : Mode.ROT_GEAR);
    }

    /**
     * The first entity in sight that the given mode can act on: a baby animal
     * or an ageable enemy for Aging Touch, an enemy with damageable gear for
     * Rot Gear.
     */
    @Nullable
    static LivingEntity touched(LivingEntity entity, Mode mode) {
        // Every candidate must pass the AkumaProtection check. Rot Gear also needs mayFight and a
        // damageable equipped item. Aging Touch accepts a baby AgeableMob without the mayFight
        // check, or any mob that both mayFight and Ageing.canAge accept. Returns null when nothing
        // within REACH passes.
        return SizeGrabs.firstInSight(entity, REACH, INSTANCE.get(), mob ->
                AkumaProtection.canUseAbilityAt(mob, INSTANCE.get()) && (mode == Mode.ROT_GEAR
                        ? (AkumaAim.mayFight(entity, mob, INSTANCE.get()) && wears(mob))
                        : mob instanceof AgeableMob ageable && ageable.m_6162_()
                                || (AkumaAim.mayFight(entity, mob, INSTANCE.get()) && Ageing.canAge(mob))));
    }

    private static boolean wears(LivingEntity entity) {
        // Stops at the first damageable item in any slot. An entity with no damageable item
        // returns false, so Rot Gear never chooses it.
        for (EquipmentSlot slot : EquipmentSlot.values())
            if (entity.m_6844_(slot).m_41763_())
                return true;

        return false;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        Mode mode = mode();
        // The target is looked up again at use time, since things may have moved after the check.
        // If nothing is found, the use ends with no animation and no cooldown.
        LivingEntity target = touched(entity, mode);
        if (target == null)
            return;

        if (mode == Mode.ROT_GEAR) {
            rot(level, target);
        } else {
            // A baby is grown to age 0 instead of going through Ageing.age. This is the same case
            // that touched accepts without mayFight.
            if (target instanceof AgeableMob ageable && ageable.m_6162_()) {
                ageable.m_146762_(0);
                ParticleBursts.burst(level, MissingParticles.JUKU_ROT,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(),
                        10, 0.3, 0.3, 0.3, 0);
            } else {
                Ageing.age(level, entity, target);
            }

            // The wisps and this sound play only in Aging Touch, because rot plays its own
            // particles and sound.
            JukuFx.rise(level, MissingParticles.JUKU_WISP, target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(), 6, target.m_20205_() * 0.4,
                    JukuFx.WISP_RISE, JukuFx.WISP_LIFE);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_215753_,
                    SoundSource.PLAYERS, 1, 0.6f);
        }
        // Aimed at 0.6 of the target's height, the same point the other bursts use.
        JukuFx.cast(level, entity, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0));

        this.animationComponent.start(entity, mode == Mode.ROT_GEAR
                ? MissingAnimations.JUKU_ROT_GEAR : MissingAnimations.JUKU_AGING_TOUCH, JukuFx.TOUCH_TICKS);
        // The cooldown starts only after a successful touch, in either mode.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Damages every damageable equipped item by a share of its max durability.
     */
    private static void rot(ServerLevel level, LivingEntity target) {
        // Empty and non-damageable stacks are skipped, but the crumbs, effect and sound below
        // still play once per rot.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = target.m_6844_(slot);
            if (stack.m_41619_() || !stack.m_41763_())
                continue;

            // Spawns item particles from a copy of the stack. For slots where m_254934_ holds, the
            // height is 0.25 + m_20749_() * 0.2 of the body height, so index 3 gives 0.85. Other
            // slots use 0.6.
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack.m_41777_()),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * (slot.m_254934_() ? 0.25 + slot.m_20749_() * 0.2 : 0.6),
                    target.m_20189_(), 6, target.m_20205_() * 0.4, 0.1, target.m_20205_() * 0.4, 0.04);

            // Damage is SHARE of the max durability, rounded, and never less than 1. A max of 250
            // gives round(85.0) = 85. A max of 1 gives round(0.34) = 0, which is raised to 1. The
            // callback passes the slot to m_21166_ when the stack breaks.
            stack.m_41622_(Math.max(1, Math.round(stack.m_41776_() * SHARE)),
                    target, wearer -> wearer.m_21166_(slot));
        }

        // Two crumb layers, at 0.6 and 0.7 of the height, spread over 0.4 and 0.3 of the width.
        JukuFx.rise(level, MissingParticles.JUKU_ROT, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(), 8, target.m_20205_() * 0.4,
                -CRUMB_FALL, CRUMB_LIFE);
        JukuFx.rise(level, MissingParticles.JUKU_ROT, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.7, target.m_20189_(), 8, target.m_20205_() * 0.3,
                -CRUMB_FALL, CRUMB_LIFE);
        // Applies a 30-tick JUKU_GEAR_ROT effect at amplifier 0, with all three boolean flags
        // false.
        target.m_7292_(new MobEffectInstance(MissingEffects.JUKU_GEAR_ROT.get(), 30, 0, false, false, false));
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12018_,
                SoundSource.PLAYERS, 0.7f, 0.6f);
    }

    /**
     * Maps the old rot_gear ability id onto this ability.
     */
    public static void aliasMergedRotGear(RegisterEvent event) {
        // RegisterEvent fires once for each registry, and only the ability registry gets the
        // alias.
        if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey()))
            return;

        // The alias is added only when the registry is a ForgeRegistry. The unchecked cast holds
        // because the key already matched the ability registry.
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            @SuppressWarnings("unchecked")
            ForgeRegistry<AbilityCore<?>> abilities = (ForgeRegistry<AbilityCore<?>>) registry;
            // Maps inomissing:rot_gear to inomissing:aging_touch, so a lookup of the old id
            // resolves to this ability.
            abilities.addAlias(new ResourceLocation("inomissing", "rot_gear"),
                    new ResourceLocation("inomissing", "aging_touch"));
        }
    }
}
