/*
 * Undoes the user's art effects through AtoHelper.restore, which reports how many things it
 * changed. The gesture base fires cast at KEY_TICK, and cast calls wipe. On the server, wipe
 * restores, plays a sound only if the count is above zero, and then starts the cooldown. No
 * can-use check is added, so the ability can be cast even when nothing is painted.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
 * Fukugen: restores everything the user turned into art.
 */
public class FukugenAbility extends GestureCastAbility {
    /**
     * Kept short because the cooldown starts even when the restore found nothing to undo.
     */
    private static final float COOLDOWN = 40;
    public static final int KEY_TICK = 3;
    private static final int POSE_TICKS = 8;

    public static final RegistryObject<AbilityCore<FukugenAbility>> INSTANCE = MissingRegistry.registerAbility(
            "fukugen", "Fukugen", (abilityId, abilityName) -> {
                Component[] descriptionLong = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Restores everything the user turned into art. Everything is also restored if the user"
                                + " is knocked out. Water washes the art off a body.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        FukugenAbility::new)
                                .addDescriptionLine(descriptionLong)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(KEY_TICK), AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/fukugen.png"))
                                .build("inomissing");
            });

    /**
     * Unlike Dying Art, no can-use check is registered here, so casting is never blocked for lack
     * of art to undo.
     */
    public FukugenAbility(AbilityCore<FukugenAbility> abilityCore) {
        super(abilityCore, MissingAnimations.ATO_FUKUGEN, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.wipe(entity);
    }

    private void wipe(LivingEntity entity) {
        // Returning on the client side keeps the restore and its sound on the server only.
        if (entity.m_9236_().m_5776_())
            return;

        int changed = AtoHelper.restore(entity);
        // A count of 0 means nothing was restored and no sound plays; any positive count, such as
        // 3, plays one sound.
        if (changed > 0) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS,
                    1.0F, 1.2F);
        }
        // Runs whether or not anything changed, so every cast spends the cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
