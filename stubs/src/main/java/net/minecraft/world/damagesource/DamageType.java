// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (plain: a message id and the hunger it costs).
package net.minecraft.world.damagesource;

/**
 * Unlike Minecraft's DamageType, this record holds no scaling, effects or death message type.
 */
public record DamageType(String f_268677_, float f_268688_) {
    public DamageType(String msgId) {
        this(msgId, 0.1F);
    }
}
