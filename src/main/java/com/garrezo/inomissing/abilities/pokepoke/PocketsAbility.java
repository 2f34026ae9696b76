/*
 * Opens a 54-slot chest screen backed by the user's Poke pocket container, then plays a sound and
 * starts a short cooldown. Only players pass the use check. The menu itself is opened only for a
 * ServerPlayer, using PokeHelper.pocket, which also hooks up client syncing the first time a
 * pocket is fetched.
 */
package com.garrezo.inomissing.abilities.pokepoke;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class PocketsAbility extends Ability {

    /**
     * 40 ticks, two seconds, matching the cooldown tooltip.
     */
    private static final float COOLDOWN = 40;
    // Title of the pockets screen, registered as an ability name
    private static final Component TITLE = Component.m_237115_(MissingRegistry.registerAbilityName("poke_pockets_title", "Pockets"));

    public static final RegistryObject<AbilityCore<PocketsAbility>> INSTANCE = MissingRegistry.registerAbility("poke_pockets", "Pockets", (abl, loc) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abl, ImmutablePair.of("Opens the pockets in the user's body, they keep 54 stacks and stay with the user " + "after death", null), ImmutablePair.of("Bows, crossbows, guns and cannons take their ammo from the pockets when the " + "inventory has none", null));

        return new AbilityCore.Builder<>(abl, loc, AbilityCategory.DEVIL_FRUITS, PocketsAbility::new).addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/poke_pockets.png")).build("inomissing");
    });

    public PocketsAbility(AbilityCore<PocketsAbility> core) {
        super(core);

        // Non-players fail with no message.
        this.addCanUseCheck((user, ab) -> user instanceof Player ? Result.success() : Result.fail(null));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ab) {
        if (user instanceof ServerPlayer player) {
            // The menu factory reads the pocket when the screen opens. Its 54 slots fill six rows
            // of nine.
            player.m_5893_(new SimpleMenuProvider((id, inv, p) -> ChestMenu.m_39246_(id, inv, PokeHelper.pocket(player)), PocketsAbility.TITLE));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
        // Outside the ServerPlayer branch, so the cooldown is started on whichever side runs the
        // use event.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
