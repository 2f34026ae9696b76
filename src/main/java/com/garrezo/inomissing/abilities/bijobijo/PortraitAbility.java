/*
 * Makes a Portrait Card from the first living entity in sight, as a gesture-cast ability usable
 * only by players. mayStart requires either the player flag f_35937_ or an Items.f_42516_ stack in
 * the inventory, showing a message otherwise. cast looks for a target within REACH, builds its
 * face from BakeSight.likeness plus BijoHelper.withGear, spends one sheet, stores the face on a
 * new card and gives it to the player. Particles, a sound and the full cooldown follow only on
 * success; a failure gives a short cooldown and spends nothing.
 */
package com.garrezo.inomissing.abilities.bijobijo;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeSight;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.BakeCloneEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.PortraitCardItem;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** The user draws the creature or player they look at, turning a sheet of paper from their
 *  inventory into a portrait card of them. */
public class PortraitAbility extends GestureCastAbility {

    /**
     * Used both as the sight distance in cast and as the LINE range tooltip.
     */
    public static final float REACH = 16F;
    public static final int CAST = 10;

    private static final int GESTURE = 14;
    /**
     * The constructor passes no cooldown to GestureCastAbility, so cast starts this one itself at
     * the end.
     */
    private static final float COOLDOWN = 100F;

    public static final RegistryObject<AbilityCore<PortraitAbility>> INSTANCE = MissingRegistry.registerAbility("bijo_portrait",
            "Portrait", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, PortraitAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user draws the creature or player they look at, a sheet of paper from their inventory becomes a Portrait Card of them, which Phantomize turns into a phantom", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bijo_portrait.png"))
                    .build("inomissing"));

    public PortraitAbility(AbilityCore<PortraitAbility> core) {
        super(core, MissingAnimations.BIJO_PORTRAIT, GESTURE, CAST);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected boolean mayStart(LivingEntity entity) {
        if (entity instanceof Player player) {
            // Passes when f_35937_ is set or m_36063_ finds an Items.f_42516_ stack in the
            // inventory.
            if (player.m_150110_().f_35937_ || player.m_150109_().m_36063_(new ItemStack(Items.f_42516_))) {
                return true;
            }
            player.m_5661_(Component.m_237115_("ability.inomissing.bijo_no_paper"), true);
        }
        // Non-player entities reach this with no message and can never start the ability.
        return false;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Needs a Player for its inventory, so any other entity returns early.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity instanceof Player player) || !entity.m_6084_()) {
            return;
        }
        // BakeCloneEntity instances are excluded by the predicate, so they are never drawn.
        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH, e -> !(e instanceof BakeCloneEntity));
        // A null from likeness or withGear fails the cast the same way as having no target.
        ManeMemory.Face face = target == null ? null
                : BijoHelper.withGear(BakeSight.likeness(target, 2), target);
        // m_36030_ gives a slot index, negative when no matching stack exists; this repeats the
        // mayStart check at the moment of casting.
        int paper = player.m_150109_().m_36030_(new ItemStack(Items.f_42516_));
        if (face == null || (paper < 0 && !player.m_150110_().f_35937_)) {
            player.m_5661_(Component.m_237115_("ability.inomissing.bijo_nobody"), true);
            // Failure costs only a 10 cooldown and no paper.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        // With f_35937_ set no sheet is spent even when one is present.
        if (paper >= 0 && !player.m_150110_().f_35937_) {
            player.m_150109_().m_8020_(paper).m_41774_(1);
        }
        ItemStack card = PortraitCardItem.of(MissingItems.PORTRAIT_CARD.get(), face);
        // If m_36054_ does not accept the card, it is handed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(card)) {
            player.m_36176_(card, false);
        }
        // target cannot be null here, since a null target gave a null face and returned above; 8
        // particles are centred at half its m_20206_.
        BijoHelper.glints(level, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0D, target.m_20189_(),
                target.m_20205_(), target.m_20206_(), 8);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.2F);
        // The full COOLDOWN is reached only after a card was made.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
