/*
 * Copies the item in the user's off hand, or in the main hand when the off hand is empty or holds
 * a leaf, into a timed leaf item once the gesture's cast runs. Success gives the copy to the
 * player and starts the full cooldown; failure sends a message and a one-second cooldown.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Konoha "Item Leaf". Bake form only: after a {@link #POSE_TICKS pose} with the leaf raised, a leaf
 * becomes a copy of the item in the user's other hand (up to {@link #MOST} of it), a leaf item
 * ({@link LeafItems}) that lasts {@link #LASTS} ticks. Items outside the allowed ones cannot be copied.
 */
public class ItemLeafAbility extends GestureCastAbility {

    /** 20 seconds at 20 ticks a second. */
    private static final float COOLDOWN = 20 * 20;
    /** How long a leaf copy lasts: one minute. */
    public static final int LASTS = 60 * 20;
    /** The most items one use copies. */
    public static final int MOST = 16;
    public static final int POSE_TICKS = 20;
    /**
     * Handed to the gesture as its key tick and shown in the tooltip as the charge time.
     */
    public static final int KEY_TICK = 14;

    public static final RegistryObject<AbilityCore<ItemLeafAbility>> INSTANCE = MissingRegistry.registerAbility("item_leaf", "Konoha",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ItemLeafAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("While in a bake-danuki form, the user raises a leaf that turns into a copy of the item in their other hand, which lasts one minute", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(KEY_TICK), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/item_leaf.png"))
                    .build("inomissing"));

    /**
     * The animation and cast components come from GestureCastAbility; the can-use check is added
     * on top of them.
     */
    public ItemLeafAbility(AbilityCore<ItemLeafAbility> core) {
        super(core, MissingAnimations.BAKE_LEAF_RAISE, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
        addCanUseCheck(BakeHelper.EITHER_POINT);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Checked again at cast time because the form or the user may have changed during the
        // pose; only a living player in form on the server gets a copy.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !BakeHelper.inForm(entity)
                || !(entity instanceof Player player)) {
            return;
        }
        // A leaf cannot be the model, so a leaf held in the off hand sends the search to the main
        // hand.
        ItemStack model = player.m_21120_(InteractionHand.OFF_HAND);
        if (model.m_41619_() || LeafItems.isLeaf(model)) {
            model = player.m_21120_(InteractionHand.MAIN_HAND);
        }
        // The count is capped, so a stack of 64 copies 16 and a stack of 5 copies 5.
        ItemStack copy = model.m_41619_() || LeafItems.isLeaf(model) ? ItemStack.f_41583_
                : LeafItems.make(player, model.m_41720_(), Math.min(MOST, model.m_41613_()), LASTS);
        // Empty when neither hand held a usable item, or when LeafItems.make gave an empty stack.
        if (copy.m_41619_()) {
            player.m_5661_(Component.m_237115_("ability.inomissing.item_leaf.cannot_copy"), true);
            // Only a short one-second cooldown after a failed copy, so the user can retry soon.
            this.cooldownComponent.startCooldown(entity, 20f);
            return;
        }
        // A copy the inventory will not take is dropped instead.
        if (!player.m_150109_().m_36054_(copy)) {
            player.m_36176_(copy, false);
        }
        BakeHelper.leafPuff(level, entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
