/*
 * Gives the swamp user a chest-style view of their store. On use, a server player is handed a menu
 * provider whose chest menu wraps the container that NumaHelper.store returns for that player,
 * titled with the registered store name, and a sound follows. The ability is registered once
 * through MissingRegistry with its description, cooldown tooltip and icon. Each instance hooks its
 * single use event in the constructor, and the cooldown starts after every use, whichever entity
 * triggers it.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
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

/**
 * Opens the storage of the swamp, where everything the swamp absorbs is kept.
 */
public class NumaKuraAbility extends Ability {

    /**
     * Used by both the tooltip in the registration and the startCooldown call, so the shown figure
     * and the real cooldown stay equal.
     */
    private static final float COOLDOWN = 20.0F;

    private static final Component TITLE = Component.m_237115_(MissingRegistry.registerAbilityName("numa_kura_title", "The Swamp's Store"));

    /**
     * The registry calls this lambda with the name and resource and takes the finished core, whose
     * factory creates one NumaKuraAbility per holder.
     */
    public static final RegistryObject<AbilityCore<NumaKuraAbility>> INSTANCE = MissingRegistry.registerAbility("numa_kura", "Numa Kura",
            (name, abilityRes) -> {
                Component[] descTitle = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of(
                        "Opens the storage of the swamp. Everything the swamp absorbs is kept here, the arrows are used by the Gatling Gun.", null));

                return new AbilityCore.Builder<NumaKuraAbility>(name, abilityRes, AbilityCategory.DEVIL_FRUITS, NumaKuraAbility::new)
                        .addDescriptionLine(descTitle)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/numa_kura.png"))
                        .build("inomissing");
            });


    public NumaKuraAbility(AbilityCore<NumaKuraAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity instanceof ServerPlayer player) {
            // The menu is built only when the provider asks for it, and it reads the store of the
            // captured player, not the lambda's own player argument p.
            player.m_5893_(new SimpleMenuProvider(
                    (id, inventory, p) -> ChestMenu.m_39246_(id, inventory, NumaHelper.store(player)), TITLE));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215712_,
                    SoundSource.PLAYERS, 1.0F, 0.6F);
        }
        // This sits outside the player check, so a non-player user also goes on cooldown even
        // though no menu is opened.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
