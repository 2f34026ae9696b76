/*
 * Block item for the brain, one per stack and fire-resistant. Placing it needs the stack's Owner
 * UUID to match the placing player. On the server the player must also pass PunkRecords.holds and
 * have a NomiHelper stage above zero. A refused player gets an action-bar message. The tooltip
 * reads OwnerName, Made, Kept and Inert from the stack tag.
 */
package com.garrezo.inomissing.items;

import com.garrezo.inomissing.abilities.nominomi.NomiHelper;
import com.garrezo.inomissing.abilities.nominomi.PunkRecords;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The brain of a Nomi Nomi no Mi user as a fire-resistant block item, placeable only by its owner. */
public class PunkRecordsItem extends BlockItem {

    /**
     * Translation keys registered with default text; INERT and NOT_YOURS take no arguments, so
     * they are built once as components.
     */
    private static final String OF = MissingRegistry.registerAbilityName("message.nomi.punk.item_of", "The brain of %s");
    private static final String MADE = MissingRegistry.registerAbilityName("message.nomi.punk.item_made", "%s satellite(s)");
    private static final String KEPT = MissingRegistry.registerAbilityName("message.nomi.punk.item_kept", "York keeps %s stack(s)");
    private static final Component INERT = Component.m_237115_(MissingRegistry.registerAbilityName("message.nomi.punk.item_inert", "Inert: its user has lost the fruit")).m_130940_(ChatFormatting.RED);
    private static final Component NOT_YOURS = Component.m_237115_(MissingRegistry.registerAbilityName("message.nomi.punk.not_yours", "Only the Nomi Nomi no Mi user whose brain it is can place it"));

    public PunkRecordsItem(Block block) {
        super(block, new Item.Properties().m_41487_(1).m_41486_());
    }

    /** Place it only if the player is the user whose brain it is, and who still holds the fruit. */
    @Override
    protected boolean m_40610_(BlockPlaceContext ctx, BlockState state) {
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        boolean server = !ctx.m_43725_().m_5776_();

        // The client checks only the UUID, because holds and stage are tested only when server is
        // true; so the client can accept a placement that the server then refuses.
        boolean owning = player != null && stack.m_41783_() != null && stack.m_41783_().m_128403_("Owner")
                && player.m_20148_().equals(stack.m_41783_().m_128342_("Owner"))
                && (!server || (PunkRecords.holds(stack, player) && NomiHelper.stage(player) > 0));
        // Only the server sends the message, so the player sees it once; with no player the
        // placement is refused silently.
        if (!owning && server && player != null) player.m_5661_(NOT_YOURS, true);

        // Short-circuiting means the standard placement checks in super run only for the owner.
        return owning && super.m_40610_(ctx, state);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flags) {
        super.m_7373_(stack, level, list, flags);
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("OwnerName"))
            list.add(Component.m_237110_(OF, stack.m_41783_().m_128461_("OwnerName")).m_130940_(ChatFormatting.GRAY));
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_("Made")) {
            list.add(Component.m_237110_(MADE, stack.m_41783_().m_128451_("Made")).m_130940_(ChatFormatting.GRAY));
            // Kept and Inert are read only inside the Made branch, so a stack without Made shows
            // neither; Kept also needs a value above zero.
            if (stack.m_41783_().m_128451_("Kept") > 0) list.add(Component.m_237110_(KEPT, stack.m_41783_().m_128451_("Kept")).m_130940_(ChatFormatting.GRAY));
            if (stack.m_41783_().m_128471_("Inert")) list.add(INERT);
        }
    }

}
