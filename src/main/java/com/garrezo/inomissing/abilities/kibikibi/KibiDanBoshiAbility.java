/*
 * Registers the Dan-boshi ability and handles its use on the server: it charges the user through
 * KibiHelper.pay, spawns a KibiDangoProjectile that refers back to this ability, and plays a sound
 * and an arm animation. A failed payment gets only a short cooldown, and the full cooldown follows
 * only a throw that was paid for.
 */
package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.abilities.memomemo.MemoGoals;
import com.garrezo.inomissing.entities.projectiles.KibiDangoProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/// Kibi Kibi no Mi, Dan-boshi: throws a Kibi Dango projectile, paid for with
/// the hunger of a dango.
public class KibiDanBoshiAbility extends Ability {

    /**
     * Launch speed handed to the projectile when it is shot from the user.
     */
    private static final float SPEED = 1.6F;
    private static final float COOLDOWN = 60f;

    /**
     * NPC users get their goal from OneShotGoals.offGlobalCooldown wrapped around a
     * MemoGoals.AtCreature, with KibiHelper::npcQuarry picking the creature to throw at.
     */
    public static final RegistryObject<AbilityCore<KibiDanBoshiAbility>> INSTANCE = MissingRegistry.registerAbility("kibi_dan_boshi", "Kibi Dan-boshi", (abilityId, builder) -> {
        // The two description lines go into desc, and the builder adds them first, before the
        // cooldown, hunger and fed lines in the advanced tooltip.
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of("The user throws a dango, the first animal or SMILE user it strikes eats it like a dango given by hand. A dango that misses falls on the ground.", null), ImmutablePair.of("Each throw costs the hunger of a dango.", null));
        return new AbilityCore.Builder<KibiDanBoshiAbility>(abilityId, builder, AbilityCategory.DEVIL_FRUITS, KibiDanBoshiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                .addAdvancedDescriptionLine(KibiHelper.HUNGER_LINES)
                .addAdvancedDescriptionLine(KibiHelper.FED_LINES)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kibi_dan_boshi.png"))
                .addGoalWrapper((entity, ability) -> OneShotGoals.offGlobalCooldown(new MemoGoals.AtCreature<>(entity, ability, KibiHelper::npcQuarry)))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Ties the slot's greyed state to KibiHelper.fedEnough and routes each use to onUseEvent.
     */
    public KibiDanBoshiAbility(AbilityCore<KibiDanBoshiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        GreyedSlots.unless(this, KibiHelper::fedEnough);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The instanceof check also binds world for spawning, so on the client side the use does
        // nothing at all.
        if (entity.m_9236_() instanceof ServerLevel world) {
            // If pay fails, nothing is thrown and the cooldown is 10 instead of COOLDOWN (60), so
            // the user can try again sooner.
            if (!KibiHelper.pay(entity)) {
                this.cooldownComponent.startCooldown(entity, 10);
                return;
            }
            KibiDangoProjectile dango = new KibiDangoProjectile(MissingProjectiles.KIBI_DANGO.get(), world, entity, this);
            // Aimed from the user's facing at SPEED, with no extra offset and no spread.
            dango.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, 0.0F);
            world.m_7967_(dango);
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 1.0F, 0.9F);
            this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 6);
            // The full cooldown is reached only after the projectile is added to the world.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }
}
