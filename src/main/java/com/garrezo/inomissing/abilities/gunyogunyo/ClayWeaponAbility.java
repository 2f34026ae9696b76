/*
 * Turns the ability into a held morning star through ItemAbility's continuous component.
 * Registration builds the description, a cooldown tooltip and a damage tooltip from a diamond-tier
 * base, plus a morph goal wrapper for AI users. When the item is created, any NPC hand item is set
 * aside first. The start event adds sound and an animation, and the end event returns the
 * set-aside item and only then starts the cooldown, so the cooldown counts from putting the weapon
 * away.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcHands;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.ItemAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * Gunyo • Clay Weapon — the user hardens clay into a spiked morning star in their hand; using it again
 * puts it away, and the cooldown starts then. The tooltip damage is that of a diamond-tier weapon.
 */
public class ClayWeaponAbility extends ItemAbility {

    /**
     * One value serves both the tooltip and the startCooldown call in onAway, so changing it keeps
     * the two in step.
     */
    private static final float COOLDOWN = 40f;

    public static final RegistryObject<AbilityCore<ClayWeaponAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gunyo_clay_weapon", "Clay Weapon",
            (name, id) -> {
                var desc = AbilityHelper.<ClayWeaponAbility>registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user hardens clay into a spiked morning star in their hand. "
                                + "Used again it is put away.", null),
                        ImmutablePair.of("The morning star crumbles if it leaves the user's hands.", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ClayWeaponAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(
                                        1.0f + Tiers.DIAMOND.m_6631_() + 5.0f)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_clay_weapon.png"))
                        .addGoalWrapper(MorphAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Created in a field initializer so the constructor can add it as a component and onOut can
     * use the same instance.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ClayWeaponAbility(AbilityCore<ClayWeaponAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // Registers the draw and put-away hooks on the continuous component that the parent class
        // provides.
        this.continuousComponent.addStartEvent(this::onOut).addEndEvent(this::onAway);
    }

    @Override
    public ItemStack createItemStack(LivingEntity entity) {
        // The NPC's current hand item is set aside before the morning star is returned. onAway's
        // giveBack is the matching step.
        NpcHands.setAside(entity);
        return new ItemStack(MissingItems.CLAY_MORNING_STAR.get());
    }

    private void onOut(LivingEntity entity, IAbility ability) {
        // The sound plays at the user's block position with a pitch of 0.8, a little higher than
        // the wall's 0.6.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215716_,
                SoundSource.PLAYERS, 1.0f, 0.8f);
        this.animationComponent.start(entity, MissingAnimations.GUNYO_CLAY_WEAPON, 20);
    }

    private void onAway(LivingEntity entity, IAbility ability) {
        NpcHands.giveBack(entity);
        // The cooldown is started here rather than when the weapon is drawn, so it runs only after
        // the weapon is put away.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
