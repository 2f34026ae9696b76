/*
 * Gives the user a stack of BISCUITS hard biscuits in a single use and then starts the cooldown. A
 * player gets the stack in their inventory. Any other entity, or a player whose inventory call
 * reports false, gets it through m_19983_. The sound and pose play at once, and the clap and flour
 * particles are queued a few ticks later.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Biscuit Rations: gives the user hard biscuits, dropped at their feet when
 * they don't fit in the inventory, with a clap and flour and crumb particles.
 */
public class BiscuitRationsAbility extends Ability {

    /**
     * The description states 4 as plain text and does not follow this value.
     */
    public static final int BISCUITS = 4;

    private static final float COOLDOWN = 600.0F;
    /**
     * Length of the BISU_RATIONS pose in ticks.
     */
    private static final int POSE = 10;

    public static final RegistryObject<AbilityCore<BiscuitRationsAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_biscuit_rations", "Biscuit Rations", (abilityId, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("The user makes 4 hard biscuits."
                        + " They are too hard to eat until they are soaked, by using them on water.", null)
        );
        return new AbilityCore.Builder<BiscuitRationsAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BiscuitRationsAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bisu_biscuit_rations.png"))
                .build("inomissing");
    });

    /**
     * Registered in the constructor so that onUseEvent can start the pose through it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BiscuitRationsAbility(AbilityCore<BiscuitRationsAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The whole use runs on the server side only, so the items, sound and particles are made once.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        ItemStack ration = new ItemStack(MissingItems.HARD_BISCUIT.get(), BISCUITS);
        // The check is short-circuited: the inventory call runs only for a Player, and any
        // non-player always gets the stack through m_19983_.
        if (!(entity instanceof Player player) || !player.m_150109_().m_36054_(ration)) {
            entity.m_19983_(ration);
        }

        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_144137_, SoundSource.PLAYERS, 1, 1.4f);
        this.animationComponent.start(entity, MissingAnimations.BISU_RATIONS, POSE);

        // The scale is read now and captured together with world and entity, so both queued tasks
        // use the user's size at the moment of use.
        float scale = SizeScale.get(entity);
        AkumaTickQueue.runIn(3, () -> BisuParticles.clap(world, entity, scale));
        AkumaTickQueue.runIn(5, () -> {
            // The point is 0.55 of the user's m_20206_ up and 0.6 of its m_20205_ forward along
            // Vec3.m_82498_(0, m_146908_), all read when the task runs, two ticks after the clap.
            Vec3 hands = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.55, 0)
                    .m_82549_(Vec3.m_82498_(0, entity.m_146908_()).m_82490_(entity.m_20205_() * 0.6));
            BisuParticles.flour(world, hands, 6, 0.15, 0.2f, 0.4f, scale);
            BisuParticles.crumbs(world, hands, 8, 0.15, 0.03, 0.07f, 0.14f, scale);
        });

        // Uses the same COOLDOWN that the tooltip shows.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
