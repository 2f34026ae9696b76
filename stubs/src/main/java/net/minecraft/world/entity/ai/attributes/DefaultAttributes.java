// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (plain: which attribute supplier each kind of living entity starts with).
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.ImmutableMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

public class DefaultAttributes {
    private static Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers;
    private static boolean builtWithForge;

    private static Map<EntityType<? extends LivingEntity>, AttributeSupplier> vanilla() {
        // Built again once Forge's attributes exist (they are part of the living and player sets).
        if (suppliers == null || !builtWithForge && net.minecraftforge.common.ForgeMod.BLOCK_REACH.isPresent()) {
            builtWithForge = net.minecraftforge.common.ForgeMod.BLOCK_REACH.isPresent();
            AttributeSupplier monster = Monster.m_33035_().m_22265_();
            AttributeSupplier mob = Mob.m_21552_().m_22265_();
            // Only the types put below have entries, unlike the game, whose table covers every
            // vanilla living entity type; other types rely on the Forge view or the fallback
            // below.
            suppliers = ImmutableMap.<EntityType<? extends LivingEntity>, AttributeSupplier>builder()
                .put(EntityType.f_20532_, Player.m_36340_().m_22265_())
                .put(EntityType.f_20501_, Zombie.m_34328_().m_22265_())
                .put(EntityType.f_20558_, Creeper.m_32318_().m_22265_())
                .put(EntityType.f_20529_, LivingEntity.m_21183_().m_22265_())
                .put(EntityType.f_20551_, Monster.m_33035_().m_22268_(Attributes.f_22281_, 6.0D).m_22268_(Attributes.f_22279_, 0.23F).m_22268_(Attributes.f_22277_, 48.0D).m_22265_())
                .put(EntityType.f_20568_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.5D).m_22268_(Attributes.f_22277_, 12.0D).m_22268_(Attributes.f_22276_, 24.0D).m_22265_())
                .put(EntityType.f_20495_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 26.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_())
                .put(EntityType.f_20491_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 14.0D).m_22268_(Attributes.f_22281_, 4.0D).m_22265_())
                .put(EntityType.f_20455_, monster)
                .put(EntityType.f_20563_, monster)
                .put(EntityType.f_20453_, mob)
                .put(EntityType.f_20518_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22278_, 0.75D).m_22268_(Attributes.f_22281_, 12.0D).m_22265_())
                .put(EntityType.f_20521_, mob)
                .put(EntityType.f_20496_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0D).m_22268_(Attributes.f_22279_, 0.6F).m_22268_(Attributes.f_22284_, 4.0D).m_22265_())
                .put(EntityType.f_20565_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 200.0D).m_22265_())
                .put(EntityType.f_20549_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 6.0D).m_22265_())
                .put(EntityType.f_20490_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 30.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_())
                .put(EntityType.f_147039_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 14.0D).m_22268_(Attributes.f_22279_, 1.0D).m_22268_(Attributes.f_22281_, 2.0D).m_22265_())
                .put(EntityType.f_217014_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22280_, 0.1F).m_22268_(Attributes.f_22279_, 0.1F).m_22268_(Attributes.f_22281_, 2.0D).m_22265_())
                .build();
        }
        return suppliers;
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = ForgeHooks.getAttributesView().get(type);
        if (supplier == null) {
            supplier = vanilla().get(type);
        }
        // A type found in neither map gets a freshly built plain living-entity supplier here,
        // whereas the game's lookup returns null for it.
        if (supplier == null) {
            supplier = LivingEntity.m_21183_().m_22265_();
        }
        return supplier;
    }

    public static boolean m_22301_(EntityType<?> type) {
        return vanilla().containsKey(type) || ForgeHooks.getAttributesView().containsKey(type);
    }
}
