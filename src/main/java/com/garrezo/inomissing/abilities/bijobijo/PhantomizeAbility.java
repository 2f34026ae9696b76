/*
 * Turns the face stored on a held picture into a BijoPhantomEntity that fights for the user, as an
 * IllusionAbility. cast asks BijoHelper.pictureHand for the hand with a picture, reads the face
 * with faceOf and spawns through phantom; on success a Portrait Card stack shrinks by one while
 * other pictures stay, and made is reported to the base. mayStartIllusion refuses a start with no
 * picture held, and addsAnother lets a further cast add a phantom while fewer than two stand.
 * illusions and dismiss let the base find and remove the user's phantoms.
 */
package com.garrezo.inomissing.abilities.bijobijo;

import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.BijoPhantomEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.items.PortraitCardItem;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** The user touches the picture they hold, a wanted poster to keep or a portrait card to use up,
 *  and the one it shows steps out as a phantom to fight for them. Two phantoms at a time. */
public class PhantomizeAbility extends IllusionAbility {

    public static final int CAST = 10;

    private static final int GESTURE = 16;
    /**
     * Shared by the cooldown tooltip and the constructor.
     */
    private static final float COOLDOWN = 400F;

    /**
     * The 600 in the continuous tooltip matches the constructor's last argument and the 30 seconds
     * named in the description.
     */
    public static final RegistryObject<AbilityCore<PhantomizeAbility>> INSTANCE = MissingRegistry.registerAbility("bijo_phantomize",
            "Phantomize", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, PhantomizeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user touches the picture they hold, a wanted poster or a Portrait Card, and the one it shows comes out of it as a phantom that fights for them for 30 seconds, with half their health and strength and some of their abilities", null),
                            ImmutablePair.of("Two phantoms at a time. A Portrait Card is used up, a wanted poster is kept", null),
                            ImmutablePair.of("Using it again while a phantom stands makes a second one if the user holds a picture, otherwise the phantoms vanish. The cooldown grows with the time they stood", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST),
                            ContinuousComponent.getTooltip(600.0F))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bijo_phantomize.png"))
                    .build("inomissing"));

    public PhantomizeAbility(AbilityCore<PhantomizeAbility> core) {
        super(core, MissingAnimations.BIJO_PHANTOMIZE, GESTURE, CAST, COOLDOWN, 600);
        // Registers the base's animation, cast and continuous components with this ability.
        this.addComponents(this.animationComponent, this.castComponent, this.continuousComponent);
    }

    @Override
    protected List<? extends Entity> illusions(ServerLevel level, LivingEntity entity) {
        // Same lookup addsAnother counts, so the cap of two and dismissal see one set of phantoms.
        return BijoHelper.phantomsOf(level, entity);
    }

    /**
     * The unchecked cast relies on phantomsOf yielding only BijoPhantomEntity; any other type
     * would throw ClassCastException.
     */
    @Override
    protected void dismiss(ServerLevel level, Entity entity) {
        ((BijoPhantomEntity) entity).leave();
    }

    @Override
    protected boolean addsAnother(LivingEntity entity) {
        // True only with a picture held, on a ServerLevel, and fewer than two phantoms; with two
        // standing it returns false even while a picture is held.
        return BijoHelper.pictureHand(entity) != null && entity.m_9236_() instanceof ServerLevel level
                && BijoHelper.phantomsOf(level, entity).size() < 2;
    }

    @Override
    protected boolean mayStartIllusion(LivingEntity entity) {
        // Any held picture lets the start go ahead; whether it carries a face is checked only
        // later in cast.
        if (BijoHelper.pictureHand(entity) != null) {
            return true;
        }
        // Only players get the no-picture message; other entities are refused silently.
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("ability.inomissing.bijo_no_picture"), true);
        }
        return false;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }
        InteractionHand hand = BijoHelper.pictureHand(entity);
        // With no picture hand the stack is the ItemStack constant f_41583_ and face stays null,
        // so the failure branch below runs.
        ItemStack in = hand == null ? ItemStack.f_41583_ : entity.m_21120_(hand);
        ManeMemory.Face face = hand == null ? null : BijoHelper.faceOf(level, in);
        // Fails when the picture yields no face or phantom returns null; the picture is never
        // consumed on this path.
        if (face == null || BijoHelper.phantom(entity, this, face) == null) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.bijo_nobody"), true);
            }
            // The short 10 cooldown starts only when isOn is false, so a failed attempt at a
            // second phantom leaves the running ability untouched.
            if (!this.isOn()) {
                this.cooldownComponent.startCooldown(entity, 10F);
            }
            return;
        }
        // Portrait cards are used up unless the player is in creative mode; posters are kept.
        if (in.m_41720_() instanceof PortraitCardItem && !(entity instanceof Player player && player.m_150110_().f_35937_)) {
            in.m_41774_(1);
        }
        // Called only after a phantom was made and any card spent.
        this.made(entity);
    }
}
