/*
 * Implements a two-mode ice ability whose current mode, held in an AltModeComponent, decides what
 * a use does. In Frost Weapon mode a use starts a continuous coating that sends out frost at the
 * hand every fifth tick and starts its cooldown when it ends; BONUS, SLOW_TICKS and the static
 * coated lookup are public for code outside this class. In Mahoroba mode a use starts a charge,
 * and the charge's end picks a target in reach and lands a delayed hit that freezes it. A second
 * use while coating or charging cancels that state instead of starting anything. Non-players move
 * to the next mode after each finished coating or strike, so mobs alternate between the two.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * <b>Frost Weapon</b> - the user coats what they fight with in ice, in one of
 * two modes. <b>Frost Weapon</b> coats the held weapon (or the bare hand) for a
 * while; every blow of a coated weapon hits harder and slows the foe.
 * <b>Mahoroba</b> charges and then strikes the enemy in front, freezing it.
 */
public class FrostWeaponAbility extends Ability
{
    /** Per-blow bonus of the coated weapon. */
    public static final float BONUS = 5f;
    /** Slow applied by the coated weapon, in ticks. */
    public static final int SLOW_TICKS = 40;
    /**
     * Cooldown started when the coating ends; like FROST_HOLD it also feeds the Frost Weapon
     * tooltip page, while NPC_HOLD is never shown there.
     */
    private static final float FROST_COOLDOWN = 300f;
    /**
     * Coating length for players, passed to startContinuity and listed in the tooltip.
     */
    private static final int FROST_HOLD = 900;
    /** Hold of the coating for non-players. */
    private static final int NPC_HOLD = 300;
    /**
     * Charge length of Mahoroba, passed to startCharging and listed in its tooltip.
     */
    private static final float CHARGE = 15f;
    /**
     * Shared by the Mahoroba target search and the distance at which the mob close-melee goal
     * fires, so changing it moves both.
     */
    private static final float REACH = 3.5f;
    private static final int FROST_POSE_TICKS = 10;
    /**
     * Ticks between the end of the charge and the hit, during which the user and the target are
     * checked again.
     */
    private static final int STRIKE_DELAY = 2;
    /**
     * Base damage before OkuchiHelper.hit and scaledDamage adjust it; the tooltip shows only the
     * scaledDamage form, without OkuchiHelper.hit.
     */
    private static final float MAHOROBA_DAMAGE = 22f;
    private static final int FREEZE_TICKS = 60;
    /**
     * Full Mahoroba cooldown, used only when a target was found; a strike with no target gets 10
     * instead.
     */
    private static final float MAHOROBA_COOLDOWN = 200f;
    /**
     * Label for the per-blow stat line, registered under a key with an English fallback and paired
     * with BONUS on the Frost Weapon tooltip page.
     */
    private static final Component STAT_BONUS = MissingRegistry.stat("frost_weapon_bonus", "Damage per Blow");

    /** The two modes of the ability, switched through the alt mode cycle. */
    public enum Kind
    {
        FROST_WEAPON("frost_weapon", "Frost Weapon"),
        MAHOROBA("mahoroba", "Mahoroba");

        public final Component displayName;
        public final ResourceLocation icon;

        /**
         * iconName picks the texture path, while the language key comes from the constant's own
         * name lowercased: MAHOROBA gives okuchi_frost_weapon.mode.mahoroba and
         * textures/abilities/mahoroba.png.
         */
        Kind(String iconName, String name)
        {
            // Locale.ROOT keeps the lowercasing from changing with the machine's default locale,
            // so the key is the same everywhere.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("okuchi_frost_weapon.mode." + this.name().toLowerCase(Locale.ROOT), name));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + iconName + ".png");
        }
    }

    /**
     * The three description sentences are registered in a fixed order (general, Frost Weapon,
     * Mahoroba), and appendDescription picks them by that index, so reordering them mismatches the
     * tooltip pages.
     */
    public static final RegistryObject<AbilityCore<FrostWeaponAbility>> INSTANCE = MissingRegistry.registerAbility("okuchi_frost_weapon", "Frost Weapon",
            (name, id) ->
            {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user coats what they fight with in ice, in any form or none", null),
                        ImmutablePair.of("With Frost Weapon the held weapon, or the bare hand, is coated in ice for a while and every blow hits harder and slows", null),
                        ImmutablePair.of("With Mahoroba the weapon wrapped in a frosty aura strikes the enemy in front hard and freezes it", null));
                // The icon set here is Frost Weapon's, matching the starting mode of the kind
                // component.
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, FrostWeaponAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(Kind.FROST_WEAPON.icon)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceElement(SourceElement.ICE)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Drives Frost Weapon: while it runs, coated() reports the ability, its tick sends out frost,
     * and its end starts the cooldown and the mob mode switch.
     */
    private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onFrostEnd);
    /**
     * Drives Mahoroba; its end event is the strike itself.
     */
    private final ChargeComponent chargeComponent = (ChargeComponent) new ChargeComponent(this, true)
            .addEndEvent(this::onStrike);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Starts in FROST_WEAPON; each switch updates the shown name and icon to the new mode.
     */
    private final AltModeComponent<Kind> kind = new AltModeComponent<>(this, Kind.class, Kind.FROST_WEAPON)
            .addChangeModeEvent((entity, ability, mode) ->
            {
                this.setDisplayName(mode.displayName);
                this.setDisplayIcon(mode.icon);
                return true;
            });

    public FrostWeaponAbility(AbilityCore<FrostWeaponAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.chargeComponent, this.dealDamageComponent, this.kind, this.animationComponent);
        // The change-mode event only fires on a switch, so the starting mode's name and icon are
        // set here directly.
        this.setDisplayName(Kind.FROST_WEAPON.displayName);
        this.setDisplayIcon(Kind.FROST_WEAPON.icon);
        this.addUseEvent(this::onUseEvent);
    }

    /** The equipped Frost Weapon of the entity if its coating is active, otherwise null. */
    @Nullable
    public static FrostWeaponAbility coated(LivingEntity entity)
    {

        // Optional.map turns a null equipped ability into an empty result, so an entity without
        // the capability, without this ability equipped, or with the coating off gives null.
        return AbilityCapability.get(entity)
                .map(data -> (FrostWeaponAbility) data.getEquippedAbility(INSTANCE.get()))
                .filter(ability -> ability.continuousComponent.isContinuous())
                .orElse(null);
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip)
    {
        // One tooltip page per mode; the text index is ordinal + 1, so FROST_WEAPON shows sentence
        // 1 and MAHOROBA sentence 2 of those registered in INSTANCE. Frost Weapon lists cooldown,
        // hold, the +5 bonus as a buff and the source; Mahoroba lists cooldown, charge, scaled
        // damage, freeze length and source.
        ModeTooltips.pages(this, player, tooltip, this.kind, mode -> mode.displayName,
                mode -> ModeTooltips.text("inomissing", "okuchi_frost_weapon", 0, mode.ordinal() + 1),
                mode -> mode == Kind.FROST_WEAPON
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(FROST_COOLDOWN),
                        ContinuousComponent.getTooltip(FROST_HOLD),
                        (entity, ability) -> new AbilityStat.Builder(STAT_BONUS, BONUS)
                                .withSign("+")
                                .withBuff(true)
                                .build()
                                .getStatDescription(),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(MAHOROBA_COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MAHOROBA_DAMAGE)),
                        OkuchiHelper.frozenLine(FREEZE_TICKS),
                        AkumaSourceTooltip.iconless()});
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // These checks come before the mode test, so a use ends whichever state is running even if
        // the mode was switched meanwhile.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Likewise a use mid-charge cuts the charge short instead of starting a second one.
        if (this.chargeComponent.isCharging())
        {
            this.chargeComponent.stopCharging(entity);
            return;
        }
        if (this.kind.getCurrentMode() == Kind.FROST_WEAPON)
        {
            // Players hold the coating for 900 and non-players for 300.
            this.continuousComponent.startContinuity(entity, entity instanceof Player ? FROST_HOLD : NPC_HOLD);
            OkuchiHelper.pose(this.animationComponent, entity, MissingAnimations.OKUCHI_FROST_WEAPON, FROST_POSE_TICKS);
            // Particles need a ServerLevel and so only appear on the server, while the sound call
            // below runs whatever the level type.
            if (entity.m_9236_() instanceof ServerLevel level)
                OkuchiHelper.frost(level, hand(entity), Vec3.f_82478_, 12, 0.25, 0.8f);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11986_, SoundSource.PLAYERS, 1.2f, 1.4f);
            return;
        }
        // Mahoroba mode: only the charge starts here; damage waits for the charge end event,
        // onStrike.
        this.chargeComponent.startCharging(entity, CHARGE);
        OkuchiHelper.pose(this.animationComponent, entity, MissingAnimations.OKUCHI_MAHOROBA, 22);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144204_, SoundSource.PLAYERS, 1.4f, 0.6f);
    }

    /**
     * Point near the main hand: the entity position raised by 55% of its height, pushed along look
     * by 0.6 of its width, then shifted sideways. The side vector (-z, 0, x) is perpendicular to
     * look in the horizontal plane, and its sign flips with the main arm, so frost for a
     * left-handed entity appears on the other side.
     */
    private static Vec3 hand(LivingEntity entity)
    {
        Vec3 look = entity.m_20154_();
        Vec3 side = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_().m_82490_(entity.m_5737_() == HumanoidArm.RIGHT ? 0.4 : -0.4);
        return entity.m_20182_()
                .m_82520_(0, entity.m_20206_() * 0.55, 0)
                .m_82549_(look.m_82490_(entity.m_20205_() * 0.6))
                .m_82549_(side.m_82490_(entity.m_20205_() / 0.6));
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Frost trickles from the hand on every fifth value of f_19797_, on the server only, for
        // as long as the coating lasts.
        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 5 == 0)
            OkuchiHelper.frost(level, hand(entity), new Vec3(0, -0.02, 0), 1, 0.15, 0.5f);
    }

    private void onFrostEnd(LivingEntity entity, IAbility ability)
    {
        // The 300 cooldown begins only after the coating ends, not when it starts.
        this.cooldownComponent.startCooldown(entity, FROST_COOLDOWN);
        npcSwitch(entity);
    }

    private void onStrike(LivingEntity entity, IAbility ability)
    {
        // On the client nothing happens: no target, no delayed hit, no cooldown and no mode
        // switch.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // The target is fixed now, at charge end, and used for the delayed hit even if it moves
        // away during the delay.
        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        AkumaTickQueue.runIn(STRIKE_DELAY, () ->
        {
            // If the user died during the delay, the whole strike, effects included, is dropped.
            if (!entity.m_6084_()) return;
            // Freeze and shards follow only a hit that hurtBurst reports as landed; a missing or
            // dead target still gets the frost and sounds below.
            if (target != null && target.m_6084_()
                    && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(OkuchiHelper.hit(entity, MAHOROBA_DAMAGE))))
            {
                OkuchiHelper.freeze(entity, target, FREEZE_TICKS);
                OkuchiHelper.shards(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0), 16, target.m_20205_() * 0.6);
            }
            OkuchiHelper.frost(level, hand(entity), entity.m_20154_().m_82490_(0.3), 14, 0.3, 1.0f);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.4f, 0.7f);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.8f, 1.4f);
        });
        // A strike with no target costs 10 instead of 200, decided by whether a target was found,
        // not by whether the delayed hit lands.
        this.cooldownComponent.startCooldown(entity, target != null ? MAHOROBA_COOLDOWN : 10f);
        npcSwitch(entity);
    }

    /**
     * For mobs only, on the server, the mode advances after each coating or strike; with two modes
     * this alternates Frost Weapon and Mahoroba.
     */
    private void npcSwitch(LivingEntity entity)
    {
        if (!(entity instanceof Player) && !entity.m_9236_().m_5776_())
            this.kind.setNextInCycle(entity);
    }
}
