/*
 * Sets up a dash ability on top of MoveAbility: the registered core builds the tooltip, icon,
 * damage nature and NPC goal, and the constructor gates use on the biscuit armour being worn. The
 * movement itself comes from MoveAbility, which this class tunes through a set of overrides for
 * hold time, speed, range, damage and cooldown. When the dash starts it plays a sound, and each
 * target it hits is shoved away from the user.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Bisu's rush technique — a dash forward with two spinning swords, built on
 * {@link MoveAbility}. Everyone hit on the way is thrown aside.
 *
 * <p>The dash can only be used while the biscuit armour is worn.
 */
public class DoubleRollPretzelAbility extends MoveAbility {

    /** Ticks the dash is held. */
    private static final int HOLD = 10;
    /**
     * Base damage. The tooltip and getDamage both pass it through AkumaAbilityHelper.scaledDamage,
     * so the two always show the same figure.
     */
    private static final float DAMAGE = 18;
    /**
     * The cooldown. It is shared by the tooltip and getDashCooldown.
     */
    private static final float COOLDOWN = 240;

    /**
     * Registers the core under "bisu_pretzel". isThrusting looks the running technique up through
     * this same object, and NPCs get the OneShotGoals.Dash wrapper to use the ability.
     */
    public static final RegistryObject<AbilityCore<DoubleRollPretzelAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_pretzel", "Double Roll Pretzel", (abilityId, displayName) -> new AbilityCore.Builder<DoubleRollPretzelAbility>(abilityId, displayName, AbilityCategory.DEVIL_FRUITS, DoubleRollPretzelAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                    Pair.of("Inside the biscuit armour the user dashes forward with two spinning swords, hitting every enemy on the way and throwing them aside.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/bisu_pretzel.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.PHYSICAL)
            .addGoalWrapper(OneShotGoals.Dash::new)
            .build("inomissing"));

    public DoubleRollPretzelAbility(AbilityCore<DoubleRollPretzelAbility> core) {
        super(core);
        // Usable only while the biscuit armour is worn.
        Ability.ICanUseEvent steel = (user, instance) -> BiscuitArmourAbility.isWorn(user)
                ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.bisu.needs_armour"));
        // The same check object is used both to allow use and to grey out the slot, so the greyed
        // state and the real permission cannot drift apart.
        addCanUseCheck(steel);
        // Grey the slot out while the armour check fails.
        GreyedSlots.unless(this, steel);
    }

    @Override
    protected void startContinuityEvent(LivingEntity player, IAbility ability) {
        // MoveAbility's own start logic runs first; the sound is only added on top of it.
        super.startContinuityEvent(player, ability);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.6F, 0.6F);
    }

    /** Throw whatever the rush cuts through, away from the user. */
    public void onTargetHit(LivingEntity user, LivingEntity target, float damage, DamageSource source) {
        // The push direction is the target's m_20182_ vector minus the user's, with the (1.0, 0.0,
        // 1.0) factors keeping the middle component out. AkumaMotion.shoveAlong then applies it
        // with the values 1.0 and 0.35. The damage and source arguments play no part here.
        AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0, 0.0, 1.0), 1.0, 0.35);
    }

    public DamageSource getDamageSource(LivingEntity user) {
        // A new source is built on each call from the user and this ability's core.
        return TechniqueSource.of(user, getCore());
    }

    protected boolean strikesInPath() {
        // Returns true unconditionally, so the path-strike behaviour is always on for this dash.
        return true;
    }

    public float getDashCooldown() {
        return COOLDOWN;
    }

    public float getDamage() {
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    public float getRange() {
        // A fixed 3.0, with no scaling.
        return 3.0F;
    }

    public double getSpeed() {
        return 0.9;
    }

    public int getHoldTime() {
        // Returns HOLD, which is 10.
        return HOLD;
    }

    public static boolean isThrusting(LivingEntity entity) {
        // A static check, so callers can ask about any entity without holding an instance of the
        // ability.
        return Techniques.isRunning(entity, INSTANCE.get());
    }
}
