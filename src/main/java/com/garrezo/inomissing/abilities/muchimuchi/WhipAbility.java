/*
 * Hands the user the whip item that the other muchi abilities test for through
 * MuchiHelper.hasWhip, and puts it away when used again. ItemAbility builds the stack through
 * createItemStack, which first sets aside what the user held. The end event gives that back and
 * starts the cooldown of 40. A player with something in the main hand cannot take the whip out,
 * but putting it away is never blocked.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcHands;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.ItemAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * Takes the whip out as an item held in the hand; used again it is put away.
 */
public class WhipAbility extends ItemAbility
{
    /**
     * Started when the whip is put away, not when it is taken out.
     */
    private static final float COOLDOWN = 40.0F;

    public static final RegistryObject<AbilityCore<WhipAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_whip",
            "Whip", (id, name) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user takes out their whip, the other abilities of the fruit need it in hand. Used again it is put away", null),
                        Pair.of("The whip vanishes if it leaves the user's hands", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WhipAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_whip.png"))
                        .addGoalWrapper(MorphAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public WhipAbility(AbilityCore<WhipAbility> core)
    {
        super(core);

        // The cooldown sits on the end event, so it runs from the moment the whip is put away.
        this.continuousComponent.addStartEvent(this::onOut).addEndEvent(this::onAway);
        // Fails only for a player taking the whip out with a full main hand. While the whip is
        // out, or for a mob, the check passes, so putting it away is never stopped here.
        this.addCanUseCheck((user, ability) -> !this.continuousComponent.isContinuous() && user instanceof Player && !user.m_21205_().m_41619_()
                ? Result.fail(Component.m_237115_("ability.inomissing.muchi.hand_full")) : Result.success());
    }

    /**
     * Players reach this only with an empty main hand because of the use check. Mobs skip that
     * check, so their hand may hold something that must be cleared first.
     */
    @Override
    public ItemStack createItemStack(LivingEntity player)
    {
        // What a mob held is set aside until the whip is put away
        NpcHands.setAside(player);
        return new ItemStack(MissingItems.WHIP.get());
    }

    private void onOut(LivingEntity user, IAbility ability)
    {
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void onAway(LivingEntity user, IAbility ability)
    {
        // Returns what setAside kept, so setAside in createItemStack and giveBack here must stay
        // paired.
        NpcHands.giveBack(user);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
